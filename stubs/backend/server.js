// Stand-in for the app's hosted Parse backend: parse-server on PostgreSQL at http://localhost:1337/parse,
// files kept by the fs files adapter (under run/files, served at /parse/files/), the mail and facebook
// stand-ins below, and the cloud functions of cloud/main.js. Run from run/ (see start.sh).
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const url = 'http://localhost:1337/parse';
ParseServer.startApp({
	appId: 'cydevo',
	clientKey: 'cydevo-client-key',
	masterKey: 'cydevo-master-key',
	databaseURI: process.env.DATABASE_URI,
	port: 1337,
	mountPath: '/parse',
	serverURL: url,
	publicServerURL: url,
	appName: 'Cydevo',
	cloud: __dirname + '/cloud/main.js',
	// in-process routing of cloud code queries fails; they go through HTTP
	directAccess: false,
	// LoginActivity finds users by email and VideoFragment reads other users' profile pictures
	protectedFields: { _User: { '*': [] } },
	protectedFieldsOwnerExempt: false,
	enforcePrivateUsers: false,
	// EmailSignupClickListener's profile picture is uploaded before the user exists
	fileUpload: { enableForPublic: true },
	filesAdapter: new FSFilesAdapter(),
	emailAdapter: require('./mail-adapter'),
	// the hosted backend answered a reset for an unknown email with an error: ResetPasswordActivity stays open
	passwordPolicy: { resetPasswordSuccessOnInvalidEmail: false },
	auth: { facebook: require('./facebook-auth') },
});
