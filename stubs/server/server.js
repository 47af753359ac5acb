// Stand-in for the StockTheme backend. It replaces:
//  - remote/RemoteService at https://service.example:10443 (form-encoded POSTs, JSON answers; see shared/ENDPOINTS.md)
//  - the socket.io server at http://www.stock-server.example:9999 that ThemeRankFragment joins ("join" -> "app_theme_rank")
// Content comes from a data file read at start; what the app writes (members, points, my stocks/news, searches,
// tokens) lives in memory while it runs.
// Usage: node server.js [data.json] [--interval MS]   (or env PUSH_INTERVAL_MS; default 3000 ms between pushes)
'use strict';
const fs = require('fs');
const path = require('path');
const http = require('http');
const https = require('https');
const qs = require('querystring');

// ---------------------------------------------------------------- options and data
let dataPath = path.join(__dirname, 'data.json');
let interval = Number(process.env.PUSH_INTERVAL_MS) || 3000;
const args = process.argv.slice(2);
for (let i = 0; i < args.length; i++) {
  const m = /^--interval(?:=(\d+))?$/.exec(args[i]);
  if (m) interval = Number(m[1] || args[++i]) || interval;
  else dataPath = path.resolve(args[i]);
}
const HTTPS_PORT = Number(process.env.HTTPS_PORT) || 10443;
const SOCKET_PORT = Number(process.env.SOCKET_PORT) || 9999;
const PAGE_SIZE = 20;

const D = Object.assign({ stocks: [], themes: [], news: [], stockNews: [], top30: [], dart: [], paxnet: [],
  ad: null, nxtNames: [], members: {} }, JSON.parse(fs.readFileSync(dataPath, 'utf8')));

// ---------------------------------------------------------------- small helpers
const pad = (n) => String(n).padStart(2, '0');
const ymdOf = (d = new Date()) => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`;
const now = (d = new Date()) => `${ymdOf(d)} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
const blank = (s) => s == null || String(s).trim() === '';
const has = (text, s) => String(text == null ? '' : text).includes(String(s).trim());
const int = (v) => (/^-?\d+$/.test(String(v == null ? '' : v).trim()) ? Number(v) : NaN);
const pageOf = (list, page) => { const p = Math.max(0, int(page) || 0); return list.slice(p * PAGE_SIZE, (p + 1) * PAGE_SIZE); };
const fmtRate = (r) => (r > 0 ? '+' : '') + r.toFixed(2) + '%';
// "2025-5-6" and "2025-05-06" are the same day: the app sends both forms
const normYmd = (s) => {
  const m = /^(\d{4})-(\d{1,2})-(\d{1,2})$/.exec(String(s || '').trim());
  return m ? `${m[1]}-${pad(m[2])}-${pad(m[3])}` : String(s || '').trim();
};
// the title that StockNewsListAdapter recognises: "2025년 5월 6일 상승률 TOP30"
const top30Title = (ymd) => { const [y, m, d] = ymd.split('-').map(Number); return `${y}년 ${m}월 ${d}일 상승률 TOP30`; };
const byDesc = (key) => (a, b) => (a[key] < b[key] ? 1 : a[key] > b[key] ? -1 : b.seq - a.seq);

class Reply { constructor(status, body) { this.status = status; this.body = body; } }
const ok = (extra) => ({ result: 'ok', ...extra });
const fail = (status, message) => new Reply(status, { result: 'fail', message });

// ---------------------------------------------------------------- content (from the data file)
const stocks = D.stocks.map((s, i) => ({ tradeMoney: 0, marketCap: 0, homeLink: '', talkLink: '', ...s,
  seq: i + 1, baseRate: s.rate, basePrice: s.price, baseCap: s.marketCap }));
const stockByName = new Map(stocks.map((s) => [s.name, s]));

const themes = D.themes.map((t, i) => ({ seq: t.seq || i + 1, name: t.name, tag: t.tag || '', memo: t.memo || '',
  boldCnt: t.boldCnt || 0, items: Array.isArray(t.items) ? t.items : String(t.items || '').split(';').filter(Boolean) }));
const itemsStr = (names) => (names.length ? ';' + names.join(';') + ';' : '');
const themeItem = (t) => ({ seq: t.seq, name: t.name, items: itemsStr(t.items), boldCnt: t.boldCnt, tag: t.tag, memo: t.memo });
const themeNamesOf = (name) => themes.filter((t) => t.items.includes(name)).map((t) => t.name).join('@');

const news = D.news.map((n, i) => ({ seq: i + 1, title: '', writing: '', newsDate: '', summary: '', url: '',
  imageUrl: '', imageAlt: '', viewCnt: 0, ...n })).sort(byDesc('newsDate'));
const newsItem = (n, search) => ({ ...n, regDate: n.regDate || n.newsDate, search: search || '' });
const mentions = (n, s) => blank(s) || has(n.title, s) || has(n.summary, s);
const KINDS = ['뉴스', '속보', '단독', '특징주', '공시'];

const stockNews = D.stockNews.map((n, i) => ({ seq: i + 1, title: '', url: '', description: '', ...n }))
  .sort((a, b) => b.seq - a.seq);
const stockNewsItem = (n) => ({ title: n.title, url: n.url, description: n.description,
  isTop30: /일 상승률 TOP30$/.test(n.title), seq: n.seq });
const stockNewsViews = new Map();

const top30 = D.top30.map((r, i) => ({ ...r, seq: r.seq || i + 1, ymd: normYmd(r.ymd), num: String(r.num),
  rate: typeof r.rate === 'number' ? r.rate.toFixed(2) + '%' : String(r.rate || '') }));
const dart = D.dart.map((r, i) => ({ seq: i + 1, search: '', title: '', url: '', writing: '', regDate: '', reportDate: '', ...r }))
  .sort(byDesc('regDate'));
const paxnet = D.paxnet.map((r, i) => ({ seq: i + 1, urlSeq: 0, stock: '', title: '', url: '', content: '', writer: '',
  writingDate: '', deviceId: '', regDate: '', displayRegDate: '', viewCnt: 0, isApp: false, ...r })).sort(byDesc('writingDate'));

// ---------------------------------------------------------------- live rates: a small random drift around the data's rate
function setRate(s, rate) {
  s.rate = Math.round(Math.max(-30, Math.min(30, rate)) * 100) / 100;
  const f = (1 + s.rate / 100) / (1 + s.baseRate / 100);
  s.price = Math.round(s.basePrice * f);
  s.marketCap = Math.round(s.baseCap * f);
}
function drift() {
  for (const s of stocks) setRate(s, Math.max(s.baseRate - 5, Math.min(s.baseRate + 5, s.rate + Math.random() * 2 - 1)));
}

// ThemeRankItem list, best average rate first. stocks = "name@rate@tradeMoney@marketCap#..." (ThemeRankListAdapter
// reads the rate with Integer.parseInt, so it is a whole number; rateSum / cnt is the theme's rate)
function themeRank() {
  const ymd = ymdOf();
  return themes.map((t) => {
    const ss = t.items.map((n) => stockByName.get(n)).filter(Boolean).sort((a, b) => b.rate - a.rate);
    const rates = ss.map((s) => Math.round(s.rate));
    const item = { seq: t.seq, ymd, name: t.name, items: itemsStr(t.items),
      stocks: ss.map((s, i) => `${s.name}@${rates[i]}@${s.tradeMoney}@${s.marketCap}`).join('#'),
      cnt: ss.length, rateSum: rates.reduce((a, b) => a + b, 0) };
    return { item, avg: ss.reduce((a, s) => a + s.rate, 0) / (ss.length || 1) };
  }).filter((x) => x.item.cnt > 0).sort((a, b) => b.avg - a.avg).map((x) => x.item);
}

const rateItem = (s) => ({ seq: s.seq, ymd: ymdOf(), rate: fmtRate(s.rate), rateNum: s.rate, regDate: now(), name: s.name,
  homeLink: s.homeLink, talkLink: s.talkLink, marketTotalPrice: String(s.marketCap), themeNames: themeNamesOf(s.name) });

function top30Item(r) {
  const s = stockByName.get(r.name) || {};
  const sn = stockNews.find((n) => n.title === top30Title(r.ymd));
  return { seq: r.seq, num: r.num, name: r.name, marketTotalPrice: s.marketCap == null ? '' : String(s.marketCap),
    rate: r.rate, themeNames: themeNamesOf(r.name), regDate: r.regDate || r.ymd + ' 15:30:00', memo: r.memo || '',
    ymd: r.ymd, homeLink: s.homeLink || '', stockNewsSeq: sn ? sn.seq : 0 };
}

// StockTop30NewsItem: the day's row with up to three news naming the stock (up to that day) and one board post
function top30NewsItem(r) {
  const s = stockByName.get(r.name) || {};
  const ns = news.filter((n) => has(n.title, r.name) && n.newsDate.slice(0, 10) <= r.ymd).slice(0, 3);
  const jji = paxnet.find((p) => p.stock === r.name && p.urlSeq && p.url);
  const it = { seq: r.seq, name: r.name, rateNum: parseFloat(r.rate) || 0,
    marketTotalPrice: s.marketCap == null ? '' : String(s.marketCap), tradeMoney: s.tradeMoney == null ? '' : String(s.tradeMoney),
    jjiTitle: '', jjiUrl: '', jjiWriter: '', jjiWritingDate: '', jjiSeq: 0 };
  ['', '2', '3'].forEach((k, i) => {
    const n = ns[i] || {};
    Object.assign(it, { ['newsDate' + k]: n.newsDate || '', ['title' + k]: n.title || '', ['url' + k]: n.url || '',
      ['writing' + k]: n.writing || '', ['newsSeq' + k]: n.seq || 0 });
  });
  if (jji) Object.assign(it, { jjiTitle: jji.title, jjiUrl: jji.url.replace(/^https?:\/\/[^/]+/, ''),
    jjiWriter: jji.writer, jjiWritingDate: jji.writingDate, jjiSeq: jji.seq });
  return it;
}
const top30Of = (ymd) => top30.filter((r) => r.ymd === normYmd(ymd)).sort((a, b) => int(a.num) - int(b.num));

// ---------------------------------------------------------------- state written by the app (memory only)
// a new member: every string empty, numbers and flags as a table's defaults (MemberItem's own defaults for the max* counts)
const MEMBER_DEFAULTS = {
  deviceId2: '', name: '', point: 0, themePoint: 0, isMentor: false, isAdmin: false, isNoBuy: false,
  isNewsPickFreeApply: false, isNewsPickRealFreeApply: false, mentorColor: '', mentorMemo: '', mentorLikeCnt: 0,
  maxFrontAdCnt: 1, maxNewsPickDate: '', maxNewsPickRealDate: '', maxAutoPlayDate: '', maxPackageDate: '',
  maxProAutoPlayDate: '', maxProPackageDate: '', maxAlarmKeywordCnt: 40, maxAlarmKeywordDate: '',
  maxAlarmKeywordPopupCnt: 40, maxAlarmKeywordPopupDate: '', maxKeywordCnt: 10, maxKeywordExceptCnt: 5,
  maxDartKeywordCnt: 5, maxMyStocksCnt: 5, maxNoAdDate: '', maxKeywordCntListViewDate: '', keywordExcept: '',
  dartKeyword: '', myStocks: '', fcmToken: '', isUse: true, stateMessage: '', versionCode: 0, packageName: '', isMyMentor: false,
};
const members = new Map();
const pointRows = [];
const myStocks = [];
const myNews = [];
const searches = { theme: new Map(), news: new Map(), paxnet: new Map() };
let seqNo = 0;

function member(deviceId) {
  if (!members.has(deviceId)) {
    const m = { seq: 0, deviceId, ...MEMBER_DEFAULTS, regDate: now(), ...(D.members[deviceId] || {}) };
    members.set(deviceId, Object.assign(m, { seq: members.size + 1, deviceId })); // seq is never 0 for a created member
  }
  return members.get(deviceId);
}
function addPoint(m, point, memo, orderId, purchaseToken) {
  m.themePoint += point;
  pointRows.push({ seq: ++seqNo, deviceId: m.deviceId, regDate: now(), purchaseToken: purchaseToken || '',
    orderId: orderId || '', memo: memo || '', point });
}
function count(kind, f) {
  if (!blank(f.search)) { const k = f.search.trim(); searches[kind].set(k, (searches[kind].get(k) || 0) + 1); }
  return ok();
}
// package purchase: takes buyPoint from themePoint and sets the end date; refused (400, nothing changed) when short
const buyPackage = (field, label) => (f) => {
  const m = member(f.deviceId);
  const cost = int(f.buyPoint);
  if (!(cost >= 0) || !/^\d{4}-\d{2}-\d{2}$/.test(f.maxDate || '')) return fail(400, 'buyPoint and maxDate (yyyy-MM-dd) are needed');
  if (cost > m.themePoint) return fail(400, `포인트가 부족합니다. (${m.themePoint} < ${cost})`);
  m[field] = f.maxDate;
  addPoint(m, -cost, `${label} ${f.buyCnt || ''}개월`, '', '');
  return ok({ themePoint: m.themePoint, [field]: m[field] });
};

// the stockSortList array of the app: "등록순" first, then these
const SORTS = {
  '등록순': (a, b) => a.seq - b.seq,
  '이름순': (a, b) => a.name.localeCompare(b.name, 'ko'),
  '등락률순': (a, b) => b.rateNum - a.rateNum,
  '시가총액순': (a, b) => Number(b.marketTotalPrice) - Number(a.marketTotalPrice),
};
const myStockNames = (deviceId) => myStocks.filter((r) => r.deviceId === deviceId).map((r) => r.name);

// ---------------------------------------------------------------- the calls (paths and form fields of RemoteService)
const routes = {
  // members, points, packages
  '/member/fcm/token/update': (f) => { member(f.deviceId).fcmToken = f.fcmToken || ''; return ok(); },
  '/member/name/update': (f) => { member(f.deviceId).name = f.name || ''; return ok(); },
  '/apptheme/member/select': (f) => member(f.deviceId),
  '/apptheme/member/point/insert': (f) => {
    const point = int(f.point);
    if (!(point >= 0)) return fail(400, 'point must be a whole number >= 0');
    const m = member(f.deviceId);
    addPoint(m, point, f.memo, f.orderId, f.purchaseToken);
    return ok({ themePoint: m.themePoint });
  },
  '/apptheme/member/point/list': (f) => pageOf(pointRows.filter((r) => r.deviceId === f.deviceId).reverse(), f.page),
  '/apptheme/member/packagedate/buy/update': buyPackage('maxPackageDate', '기본 정액권'),
  '/apptheme/member/pro/packagedate/buy/update': buyPackage('maxProPackageDate', '프로 정액권'),

  // news
  '/news/latest/simple/list': (f) => pageOf(news.filter((n) => mentions(n, f.search)
    && (blank(f.except) || !has(n.title, f.except))).map((n) => newsItem(n, f.search)), f.page),
  '/news/special/list': (f) => news.filter((n) => has(n.title, '특징주') && mentions(n, f.search)).map((n) => newsItem(n, f.search)),
  '/news/my/stock/list': (f) => {
    const names = myStockNames(f.deviceId);
    const kind = KINDS.includes(f.kind) ? f.kind : '';
    return pageOf(news.map((n) => newsItem(n, names.find((s) => has(n.title, s))))
      .filter((n) => n.search && (!kind || has(n.title, kind))), f.page);
  },
  '/news/my/insert': (f) => {
    const seq = int(f.newsSeq);
    if (!(seq > 0)) return fail(400, 'newsSeq is needed');
    if (!myNews.some((r) => r.deviceId === f.deviceId && r.newsSeq === seq)) myNews.push({ deviceId: f.deviceId, newsSeq: seq, regDate: now() });
    return ok();
  },
  '/news/my/delete': (f) => {
    const i = myNews.findIndex((r) => r.deviceId === f.deviceId && r.newsSeq === int(f.newsSeq));
    if (i >= 0) myNews.splice(i, 1);
    return ok({ deleted: i >= 0 });
  },
  '/news/search/insert': (f) => count('news', f),
  '/appranking/news/list': (f) => pageOf(news.filter((n) => mentions(n, f.search)).map((n) => newsItem(n, f.search)), f.page),

  // stocks
  '/stock/nxt/name/list': () => D.nxtNames,
  '/stock/my/list': (f) => {
    const rows = myStocks.filter((r) => r.deviceId === f.deviceId).map((r) => {
      const s = stockByName.get(r.name);
      return { seq: r.seq, rateNum: s.rate, name: s.name, rate: fmtRate(s.rate), marketTotalPrice: String(s.marketCap),
        ymd: ymdOf(), regDate: r.regDate, themeNames: themeNamesOf(s.name), homeLink: s.homeLink, talkLink: s.talkLink };
    });
    return pageOf(rows.sort(SORTS[f.sortType] || SORTS['등록순']), f.page);
  },
  '/stock/my/insert': (f) => {
    if (!stockByName.has(f.name)) return fail(404, `unknown stock: ${f.name || ''}`);
    const known = myStocks.some((r) => r.deviceId === f.deviceId && r.name === f.name);
    if (!known) myStocks.push({ seq: ++seqNo, deviceId: f.deviceId, name: f.name, regDate: now() });
    return ok({ added: !known });
  },
  '/stock/my/delete': (f) => {
    const i = myStocks.findIndex((r) => r.deviceId === f.deviceId && r.name === f.name);
    if (i >= 0) myStocks.splice(i, 1);
    return ok({ deleted: i >= 0 });
  },
  '/stock/naver/homelink/select': (f) => {
    const s = stockByName.get((f.name || '').trim());
    return s && s.homeLink ? new Reply(200, s.homeLink) : new Reply(404, 'unknown stock');
  },

  // paxnet board and DART disclosures
  '/paxnet/stock/list': (f) => pageOf(paxnet.filter((p) => blank(f.search) || has(p.stock, f.search) || has(p.title, f.search)), f.page),
  '/paxnet/stock/select': (f) => paxnet.find((p) => p.seq === int(f.stockSeq)) || fail(404, 'unknown stockSeq'),
  '/paxnet/search/insert': (f) => count('paxnet', f),
  '/dart/company/list': (f) => pageOf(dart.filter((r) => blank(f.company) || has(r.search, f.company) || has(r.writing, f.company)), f.page),

  // stock news and top-30 days
  '/stocknews/list': (f) => pageOf(stockNews.filter((n) => blank(f.search) || has(n.title, f.search)
    || has(n.description, f.search)).map(stockNewsItem), f.page),
  '/stocknews/select': (f) => { const n = stockNews.find((x) => x.seq === int(f.seq)); return n ? stockNewsItem(n) : fail(404, 'unknown seq'); },
  '/stocknews/view/update': (f) => {
    const seq = int(f.seq);
    if (!stockNews.some((x) => x.seq === seq)) return fail(404, 'unknown seq');
    stockNewsViews.set(seq, (stockNewsViews.get(seq) || 0) + 1);
    return ok({ seq, viewCnt: stockNewsViews.get(seq) });
  },
  '/stock/top30/list': (f) => top30.filter((r) => r.name === (f.name || '').trim()).sort(byDesc('ymd')).map(top30Item),
  '/stock/top30/ymd/list': (f) => top30Of(f.ymd).map(top30Item),
  '/stock/top30/news/list': (f) => top30Of(f.ymd).map(top30NewsItem),
  '/stock/top30/title/list': (f) => {
    const days = [...new Set(top30.map((r) => r.ymd))].sort().reverse().map((ymd) => ({ ymd, title: top30Title(ymd) }));
    return pageOf(days.filter((d) => blank(f.search) || has(d.title, f.search)
      || top30.some((r) => r.ymd === d.ymd && (has(r.name, f.search) || has(r.memo, f.search)))), f.page);
  },

  // themes
  '/theme/list': (f) => pageOf(themes.filter((t) => blank(f.search) || has(t.name, f.search) || has(t.tag, f.search)
    || t.items.some((s) => has(s, f.search))).map(themeItem), f.page),
  '/theme/item/list': (f) => pageOf(themes.filter((t) => blank(f.search) || t.items.includes(f.search.trim())).map(themeItem), f.page),
  '/theme/name/list': (f) => pageOf(themes.filter((t) => blank(f.name) || has(t.name, f.name)).map(themeItem), f.page),
  '/theme/tag/list': (f) => pageOf(themes.filter((t) => blank(f.search) || has(t.tag, f.search)).map(themeItem), f.page),
  '/theme/select': (f) => { const t = themes.find((x) => x.name === (f.name || '').trim()); return t ? themeItem(t) : fail(404, 'unknown theme'); },
  '/theme/search/insert': (f) => count('theme', f),
  '/theme/search/ranking/list': () => [...searches.theme].map(([search, cnt]) => ({ search, cnt }))
    .sort((a, b) => b.cnt - a.cnt || a.search.localeCompare(b.search, 'ko')).slice(0, PAGE_SIZE),
  // names arrive as ThemeItem.getItemsComma() builds them: "'A', 'B', 'C'"
  '/theme/rate/list': (f) => String(f.names || '').split(',').map((s) => s.trim().replace(/^'|'$/g, ''))
    .map((n) => stockByName.get(n)).filter(Boolean).map(rateItem).sort((a, b) => b.rateNum - a.rateNum),
  '/theme/rank/real/list': () => themeRank(),

  '/ad/app/select': () => D.ad || fail(404, 'no ad'),
};
// calls that store something for a device need its deviceId
const NEEDS_DEVICE = ['/member/', '/apptheme/member/', '/stock/my/', '/news/my/'];

// ---------------------------------------------------------------- https: the REST side
const server = https.createServer({ key: fs.readFileSync(path.join(__dirname, 'key.pem')),
  cert: fs.readFileSync(path.join(__dirname, 'cert.pem')) }, (req, res) => {
  let body = '';
  req.setEncoding('utf8');
  req.on('data', (c) => { body += c; });
  req.on('end', () => {
    const url = req.url.split('?')[0];
    const f = {};
    for (const [k, v] of Object.entries(qs.parse(body))) f[k] = Array.isArray(v) ? v[0] : v;
    let out;
    if (req.method !== 'POST') out = fail(405, 'POST only');
    else if (!routes[url]) out = fail(404, `unknown path ${url}`);
    else if (NEEDS_DEVICE.some((p) => url.startsWith(p)) && blank(f.deviceId)) out = fail(400, 'deviceId is needed');
    else {
      try { out = routes[url](f); } catch (e) { console.error(e); out = fail(500, e.message); }
    }
    if (!(out instanceof Reply)) out = new Reply(200, out);
    const text = typeof out.body === 'string';
    res.writeHead(out.status, { 'Content-Type': (text ? 'text/plain' : 'application/json') + '; charset=utf-8' });
    res.end(text ? out.body : JSON.stringify(out.body));
    console.log(`${req.method} ${url} ${out.status}`);
  });
});

// ---------------------------------------------------------------- socket.io 2.x: the theme-rank push
const ioServer = http.createServer();
const io = require('socket.io')(ioServer, { serveClient: false });
io.on('connection', (socket) => {
  socket.on('join', (msg) => {
    let m = msg;
    if (typeof m === 'string') { try { m = JSON.parse(m); } catch (e) { m = {}; } }
    const room = (m && m.roomName) || 'theme_rank';
    socket.join(room);
    console.log(`join ${room} userId=${(m && m.userId) || ''} from=${(m && m.from) || ''}`);
    // ThemeRankFragment casts args[0] to a JSONArray: send the array itself, not a JSON string
    if (room === 'theme_rank') socket.emit('app_theme_rank', themeRank());
  });
});
let timer = null;
function push() {
  drift();
  io.to('theme_rank').emit('app_theme_rank', themeRank());
}

// ---------------------------------------------------------------- start and stop
const listen = (srv, port) => new Promise((resolve, reject) => { srv.once('error', reject); srv.listen(port, '127.0.0.1', resolve); });
Promise.all([listen(server, HTTPS_PORT), listen(ioServer, SOCKET_PORT)]).then(() => {
  timer = setInterval(push, interval);
  console.log(`stub server ready: https://127.0.0.1:${HTTPS_PORT}, socket.io http://127.0.0.1:${SOCKET_PORT}, `
    + `push every ${interval} ms, data ${dataPath}`);
}).catch((e) => { console.error(`stub server failed to start: ${e.message}`); process.exit(1); });

function stop(sig) {
  console.log(`stub server stopping (${sig})`);
  clearInterval(timer);
  io.close();
  server.close();
  process.exit(0);
}
process.on('SIGTERM', () => stop('SIGTERM'));
process.on('SIGINT', () => stop('SIGINT'));
