// Cloud code of the backend stand-in, computed from the database on each call.

const master = { useMasterKey: true };

// "sync": the templates (class Template) with the keys CydevoApp maps onto Video, and the categories.
Parse.Cloud.define('sync', async () => {
	const templates = await new Parse.Query('Template').ascending('createdAt').find(master);
	const categories = await new Parse.Query('Category').ascending('createdAt').find(master);
	return {
		templates: templates.map((t) => ({
			id: t.get('templateId'),
			title: t.get('title'),
			icon: t.get('icon').url(),
			wallpaper: t.get('wallpaper').url(),
			finalWallpaper: t.get('finalWallpaper').url(),
			color: t.get('color'),
			topClips: t.get('topClips'),
			videoFileName: t.get('videoFileName'),
			videoUrl: t.get('video').url(),
			cover1: t.get('cover1').url(),
			cover2: t.get('cover2').url(),
			introEnd: t.get('introEnd'),
			outroStart: t.get('outroStart'),
		})),
		categories: categories.map((c) => ({ id: c.get('categoryId'), name: c.get('name') })),
	};
});

// The CydevoVideo rows not deleted, newest first, with the keys TemplatesFragment.onVideosLoaded and
// UserVideosActivity.bindTemplates read.
async function videos(query) {
	const rows = await query.notEqualTo('state', 'deleted').descending('createdAt').find(master);
	return rows.map((v) => ({
		objectId: v.id,
		templateID: v.get('templateID'),
		templateTitle: v.get('templateTitle'),
		creatorUsername: v.get('creatorUsername'),
		user: v.get('user').toPointer(),
		coverPhoto: v.get('coverPhoto') && v.get('coverPhoto').toJSON(),
		videoURL: v.get('video').url(),
		videoViews: v.get('videoViews'),
		videoCopyURLs: v.get('videoCopyURLs'),
		master: v.get('master'),
		deviceToken: v.get('deviceToken'),
		wistiaVideoId: v.get('wistiaVideoId'),
		createdAt: v.createdAt.toISOString(),
		updatedAt: v.updatedAt.toISOString(),
	}));
}

Parse.Cloud.define('videos_by_template', (request) =>
	videos(new Parse.Query('CydevoVideo').equalTo('templateID', request.params.template_id)));

Parse.Cloud.define('videos_by_user', (request) =>
	videos(new Parse.Query('CydevoVideo').matchesQuery('user',
		new Parse.Query(Parse.User).equalTo('username', request.params.username))));
