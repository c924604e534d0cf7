// Stand-in for the app's e-mail service: nothing is sent; each mail (password reset: to whom, for
// which user, with its link) is recorded as one JSON line in run/mails.jsonl.
const fs = require('fs');

const file = __dirname + '/run/mails.jsonl';
const record = (mail) => fs.appendFileSync(file, JSON.stringify(mail) + '\n');

module.exports = {
	sendMail: ({ to, subject, text }) => record({ to, subject, text }),
	sendPasswordResetEmail: ({ link, appName, user }) => record({
		type: 'passwordReset', to: user.get('email'), username: user.get('username'), userId: user.id, appName, link,
	}),
};
