// Stand-in for Facebook's token check: accepts only the Facebook stand-in's test identity, authData
// {id, access_token} equal to env FACEBOOK_TEST_ID / FACEBOOK_TEST_TOKEN (defaults "1000000001" /
// "facebook-test-token"); everything else is rejected.
const { Parse } = require('parse/node');

module.exports = {
	validateAuthData(authData) {
		if (authData.id === (process.env.FACEBOOK_TEST_ID || '1000000001')
				&& authData.access_token === (process.env.FACEBOOK_TEST_TOKEN || 'facebook-test-token')) {
			return Promise.resolve();
		}
		throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Facebook auth is invalid for this user.');
	},
};
