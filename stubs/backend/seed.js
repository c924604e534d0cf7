// Seed data of the backend stand-in, written through the REST API with the master key once the
// server answers. Idempotent: each object is looked up by its key and only made when missing.
const fs = require('fs');
const zlib = require('zlib');

const server = 'http://localhost:1337/parse/';
const headers = { 'X-Parse-Application-Id': 'cydevo', 'X-Parse-Master-Key': 'cydevo-master-key' };

async function api(method, path, body) {
	const res = await fetch(server + path, {
		method, headers: { ...headers, 'Content-Type': 'application/json' }, body: body && JSON.stringify(body),
	});
	const json = await res.json();
	if (!res.ok) throw new Error(method + ' ' + path + ': ' + JSON.stringify(json));
	return json;
}

async function upload(name, type, data) {
	const res = await fetch(server + 'files/' + name, { method: 'POST', headers: { ...headers, 'Content-Type': type }, body: data });
	return { __type: 'File', name: (await res.json()).name };
}

// A plain solid-colour PNG of w x h pixels.
function png(w, h, rgb) {
	const chunk = (type, data) => {
		const body = Buffer.concat([Buffer.from(type), data]);
		const out = Buffer.alloc(body.length + 8);
		out.writeUInt32BE(data.length);
		body.copy(out, 4);
		out.writeUInt32BE(zlib.crc32(body), body.length + 4);
		return out;
	};
	const ihdr = Buffer.from([0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0]);
	ihdr.writeUInt32BE(w);
	ihdr.writeUInt32BE(h, 4);
	const row = Buffer.concat([Buffer.from([0]), ...Array(w).fill(Buffer.from(rgb))]);
	return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', ihdr),
		chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}
const image = (name, w, h, rgb) => upload(name + '.png', 'image/png', png(w, h, rgb));

// The object of class cls matching key, made from key and make()'s fields when missing.
async function ensure(cls, key, make) {
	const path = cls === '_User' ? 'users' : 'classes/' + cls;
	const found = await api('GET', path + '?limit=1&where=' + encodeURIComponent(JSON.stringify(key)));
	if (found.results.length) return found.results[0].objectId;
	return (await api('POST', path, { ...key, ...await make() })).objectId;
}
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });

async function seed() {
	const users = {};
	for (const [name, picture] of [['alice'], ['bob', [40, 160, 90]], ['carol']]) {
		users[name] = await ensure('_User', { username: name }, async () => ({
			password: name + '-pass', email: name + '@example.com',
			...picture && { profile_picture: await image('profile_picture', 64, 64, picture) },
		}));
	}
	await ensure('DepAdmin', { username: 'alice' }, () => ({}));
	await ensure('Category', { categoryId: 'featured' }, () => ({ name: 'Featured' }));

	const templates = [
		['sunrise', 'Sunrise', [255, 136, 0]],
		['city', 'City', [51, 102, 204]],
		['space', 'Space', [102, 51, 204]],
	];
	const templateIds = {};
	for (const [id, title, rgb] of templates) {
		const dark = rgb.map((c) => c >> 1);
		templateIds[id] = await ensure('Template', { templateId: id }, async () => ({
			title, color: '#' + Buffer.from(rgb).toString('hex').toUpperCase(), videoFileName: id,
			video: await upload(id + '.mp4', 'video/mp4', fs.readFileSync(__dirname + '/seed/' + id + '.mp4')),
			icon: await image(id + '-icon', 64, 64, rgb),
			wallpaper: await image(id + '-wallpaper', 120, 160, dark),
			finalWallpaper: await image(id + '-final', 120, 160, rgb),
			cover1: await image(id + '-cover1', 160, 120, rgb),
			cover2: await image(id + '-cover2', 160, 120, dark),
			topClips: '',
		}));
	}

	// [template, creator, views, copies, cover colour, state], oldest first
	const clips = [
		['sunrise', 'bob', 12, 1, [250, 200, 120]],
		['city', 'carol', 7, 0, [120, 160, 230]],
		['sunrise', 'carol', 3, 2, [240, 170, 60]],
		['space', 'bob', 25, 4, [150, 110, 230]],
		['city', 'alice', 0, 0, [80, 130, 210]],
		['space', 'alice', 9, 1, [190, 160, 250]],
		['sunrise', 'alice', 1, 0, [200, 120, 40], 'deleted'],
	];
	const clipIds = {};
	for (const [template, creator, views, copies, rgb, state] of clips) {
		const key = 'seed-' + template + '-' + creator;
		const t = await api('GET', 'classes/Template/' + templateIds[template]);
		(clipIds[template] = clipIds[template] || []).push(await ensure('CydevoVideo', { wistiaVideoId: key }, async () => ({
			templateID: template, templateTitle: t.title, creatorUsername: creator, user: pointer('_User', users[creator]),
			video: { __type: 'File', name: t.video.name }, coverPhoto: await image(key, 160, 120, rgb),
			videoViews: views, videoCopyURLs: copies, master: 'featured', deviceToken: 'device-' + creator,
			state: state || 'published',
		})));
	}
	// The oldest clip of each template is its top clip, listed before the newer ones. Times are
	// "seconds:frames" as Video.parseSeconds weighs them: the intro ends at 1 s, the end starts at 3 s.
	for (const id in templateIds) {
		await api('PUT', 'classes/Template/' + templateIds[id], { topClips: clipIds[id][0], introEnd: '1:0', outroStart: '3:0' });
	}

	// Likes of bob's sunrise clip by alice and carol
	for (const from of ['alice', 'carol']) {
		await ensure('Activity', { type: 'like', fromUser: pointer('_User', users[from]), cydevo: pointer('CydevoVideo', clipIds.sunrise[0]) },
			() => ({ toCydevoUser: pointer('_User', users.bob) }));
	}
}

// Waits up to a minute for the server to answer, then seeds.
(async () => {
	for (let i = 0; (await fetch(server + 'health').then((r) => r.json()).catch((e) => e)).status !== 'ok'; i++) {
		if (i === 120) throw new Error('parse-server does not answer, see run/parse-server.log');
		await new Promise((r) => setTimeout(r, 500));
	}
	await seed();
})().catch((e) => {
	console.error(e);
	process.exit(1);
});
