// Stand-in for the app's backend server (the real one can't be had): answers the
// app's form POSTs with JSON computed from stubs/data.json. Node 20 built-ins only.
// Env: PORT (default 8089), DATA (data file path), VERSION_CODE (overrides version code).
// Listens on 127.0.0.1 only; feedback is kept in memory. The data file is read at each
// request, so a change to it shows in the next answer.
const http = require('http');
const fs = require('fs');
const path = require('path');
const url = require('url');
const querystring = require('querystring');

const PORT = Number(process.env.PORT || 8089);
const HOST = '127.0.0.1';
const DATA = process.env.DATA || path.join(__dirname, 'data.json');
let data;
const png = fs.readFileSync(path.join(__dirname, 'placeholder.png'));
const feedback = new Map(); // "event|document|user" -> {rate, review}

const ok = (extra) => Object.assign({ success: 'true' }, extra);
const fail = (message) => ({ success: 'false', message });
const pick = (o, keys) => Object.fromEntries(keys.map((k) => [k, o[k] == null ? '' : String(o[k])]));
const SPEAKER = ['speaker_id', 'Firstname', 'Lastname', 'Logo'];
const AGENDA = ['agenda_id', 'agenda_heading', 'Start_date', 'Start_time', 'category_name'];
const EVENT = ['event_id', 'Event_name', 'facebook_login', 'Event_type', 'Logo_images', 'fundraising_enbled',
  'linkedin_login_enabled', 'show_login_screen', 'enable_register_button'];
const findEvent = (f) => data.events.find((e) => e.event_id === String(f.event_id || ''));
const findDoc = (ev, f) => (ev.documents || []).find((d) => d.document_id === String(f.document_id || ''));

// Routes that need no event.
const plain = {
  block_status: () => ok({ status: data.user_status }),
  app_logo: (f, base) => ok({ data: { app_logo: base + 'images/' + data.app_logo } }),
  version: () => ok({ version_id: data.version.version_id, code: process.env.VERSION_CODE || data.version.code }),
  event_list: (f, base) => ok({
    URL: base + 'files/',
    data: data.events.map((e) => Object.assign(pick(e, EVENT), { default_lang: e.default_lang })),
  }),
};

// Routes answered from one event (by event_id).
const perEvent = {
  onboarding: (ev) => ok({ code: { o_screen: (ev.o_screen || []).map((s) => ({ image: s.image })), show_once: ev.show_once } }),
  update_date: (ev) => ok(ev.update_date),
  exhibitors: (ev) => ok({ data: ev.exhibitors }),
  speakers: (ev) => ok({ data: { speakers: ev.speakers } }),
  groups: (ev) => ok({ data: ev.groups }),
  maps: (ev) => ok({ data: { maps: ev.maps } }),
  sponsors: (ev) => ok({ data: { sponsors: ev.sponsors } }),
  agenda: (ev) => ok({ data: ev.agenda }),
  cms: (ev) => ok({ data: { cmsList: ev.cms } }),
  main_page: (ev) => ok({ data: { banner_images: { images: ev.banner_images } } }),
  document_list: (ev) => ok({ data: (ev.documents || []).map((d) => pick(d, ['document_id', 'title', 'url'])) }),
  document_detail: (ev, f) => {
    const doc = findDoc(ev, f);
    if (!doc) return fail('Document not found');
    const fb = feedback.get([ev.event_id, doc.document_id, f.user_id].join('|')) || { rate: '0', review: '' };
    const speakers = doc.speakers.map((id) => ev.speakers.find((s) => s.speaker_id === id)).filter(Boolean);
    const agenda = doc.agenda.map((id) => ev.agenda.agendas.find((a) => a.agenda_id === id)).filter(Boolean);
    return ok({ data: {
      document: Object.assign(pick(doc, ['document_id', 'url', 'title']), fb, { description: doc.description }),
      speaker: speakers.map((s) => pick(s, SPEAKER)),
      agenda: agenda.map((a) => pick(a, AGENDA)),
    } });
  },
  document_feedback: (ev, f) => {
    const doc = findDoc(ev, f);
    if (!doc) return fail('Document not found');
    feedback.set([ev.event_id, doc.document_id, f.user_id].join('|'),
      { rate: String(f.rating || '0'), review: String(f.comment || '') });
    return ok({ message: 'Feedback saved' });
  },
};

function send(res, status, type, body) {
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(body) });
  res.end(body);
}

http.createServer((req, res) => {
  const pathname = url.parse(req.url).pathname;
  const base = 'http://' + (req.headers.host || HOST + ':' + PORT) + '/';
  const file = /^\/(images|files)\/.+/.exec(pathname);
  if (file && (req.method === 'GET' || req.method === 'HEAD')) {
    return send(res, 200, file[1] === 'images' ? 'image/png' : 'application/octet-stream', png);
  }
  const name = pathname.replace(/^\/+|\/+$/g, '');
  const isPlain = Object.hasOwn(plain, name);
  const route = req.method === 'POST' && (isPlain ? plain[name] : Object.hasOwn(perEvent, name) && perEvent[name]);
  if (!route) return send(res, 404, 'application/json', JSON.stringify(fail('Not found')));
  let body = '';
  req.setEncoding('utf8');
  req.on('data', (c) => { body += c; });
  req.on('end', () => {
    const f = querystring.parse(body);
    data = JSON.parse(fs.readFileSync(DATA, 'utf8'));
    let answer;
    if (isPlain) answer = route(f, base);
    else {
      const ev = findEvent(f);
      answer = ev ? route(ev, f, base) : fail('Unknown event');
    }
    console.log(req.method, pathname, body, '->', answer.success);
    send(res, 200, 'application/json', JSON.stringify(answer));
  });
}).listen(PORT, HOST, () => console.log(`stub server listening on http://${HOST}:${PORT}/`));
