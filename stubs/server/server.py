#!/usr/bin/env python3
"""Stand-in for the app's book server, which cannot be had (see README, "Stand-ins").

Serves every URL the app calls, on all of its hosts at once, from data.json beside this file,
and keeps shelves, users and feedback in memory while it runs. Every answer is computed from the
request and that state. Usage: server.py [port] (default 80, on 127.0.0.1).
"""
import io
import json
import os
import struct
import sys
import threading
import zipfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))
BOOKS = {b["gid"]: b for b in DATA["books"]}
USERS = {u["phone"]: dict(u) for u in DATA["users"]}
SHELVES = {}      # shelf id -> list of gids, in the order they were added
FEEDBACK = []     # (user_name, content)
LOCK = threading.Lock()
SUCCESS = ["Success!"]


def book_json(b):
    """The fields the app's Book reads; the chapters are served on their own."""
    out = {k: b[k] for k in ("gid", "nid", "name", "author", "category", "status", "desc", "word")}
    out["lastTime"] = b["lastTime"] + "000"  # milliseconds, as the shelf reads them
    out["chapterCount"] = str(len(b["chapters"]))
    out["lastChapterName"] = b["chapters"][-1]["name"]
    out["imgUrl"] = out["imgUrl_t"] = "http://www.books.example/cover/%s.png" % b["gid"]
    return out


def page(items, q):
    """Page page_id (from 1) of count items."""
    count = int(q.get("count", 50))
    start = (int(q.get("page_id", 1)) - 1) * count
    return items[max(start, 0):max(start, 0) + count]


def cover(gid):
    """A small solid PNG whose colour comes from the gid."""
    h = zlib.crc32(gid.encode())
    rgb = bytes([64 + h % 160, 64 + (h >> 8) % 160, 64 + (h >> 16) % 160])
    w, ht = 30, 40
    raw = b"".join(b"\x00" + rgb * w for _ in range(ht))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, ht, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def apk():
    """The update package that version.php names: a zip that records its version."""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        z.writestr("version.txt", "versionCode=%d\n" % DATA["version"]["versionCode"])
    return buf.getvalue()


def shelf(q):
    """The shelf actions under /sex/index.php?act=..."""
    act, sid = q.get("act", ""), q.get("bookshelf_id", "")
    with LOCK:
        gids = SHELVES.setdefault(sid, [])
        if act == "bookshelf_select":
            return [book_json(BOOKS[g]) for g in gids]
        if act == "bookshelf_into":
            if q.get("gid") in BOOKS and q["gid"] not in gids:
                gids.append(q["gid"])
            return SUCCESS
        if act == "bookshelf_del":
            drop = set(q.get("gid", "").split("|"))
            gids[:] = [g for g in gids if g not in drop]
            return SUCCESS
        if act in ("bookshelf_del_all", "bookshelf_sexdefault"):
            gids[:] = []
            return SUCCESS
        if act in ("bookshelf_male", "bookshelf_female"):
            for g in DATA["recommend"]["male" if act == "bookshelf_male" else "female"]:
                if g not in gids:
                    gids.append(g)
            return [book_json(BOOKS[g]) for g in gids]
        if act == "bookshelf_update":
            target = SHELVES.setdefault(q.get("new_id", ""), [])
            target.extend(g for g in gids if g not in target)
            del SHELVES[sid]
            return SUCCESS
    return None


def user(path, q):
    phone, pwd = q.get("phone", ""), q.get("pwd", "")
    with LOCK:
        known = USERS.get(phone)
        if path.endswith("login.php"):
            return {"message": known["nick"] if known and known["pwd"] == pwd else "error_status"}
        if path.endswith("checkphone.php"):
            return {"status": "1", "message": "该手机号已注册"} if known else {"status": "2", "message": "该手机号可以注册"}
        if path.endswith("reg.php"):
            if known:
                return {"status": "2", "message": "该手机号已注册"}
            USERS[phone] = {"phone": phone, "pwd": pwd, "nick": q.get("nick", phone)}
            return {"status": "1", "message": "注册成功"}
        if path.endswith("updatepwd.php"):
            if not known:
                return {"status": "2", "message": "该手机号未注册"}
            known["pwd"] = pwd
            return {"status": "1", "message": "密码修改成功"}
    return None


def rank(q):
    """Books of one sex for a ranking: hot by hits, end for finished books, new by update time."""
    sex = "girl" if q.get("sex") == "girl" else "boy"
    kind = q.get("ranking", "").split("_")[-1]
    books = [b for b in DATA["books"] if b["sex"] == sex]
    if kind == "end":
        books = [b for b in books if b["status"] == "完结"]
    key = {"new": lambda b: b["lastTime"]}.get(kind, lambda b: b["hits"])
    return page([book_json(b) for b in sorted(books, key=key, reverse=True)], q)


def answer(url):
    """(content type, body) for a GET of url, or None."""
    u = urlparse(url)
    q = {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
    p = u.path
    query = q.get("query", "").strip()
    if p == "/sex/index.php":
        return shelf(q)
    if p.startswith("/user/"):
        return user(p, q)
    if p == "/version/version.php":
        host = "http://www.novelapp.example"
        return dict(DATA["version"], url_server=host + "/version/dalvalix.apk")
    if p == "/version/dalvalix.apk":
        return ("application/vnd.android.package-archive", apk())
    if p.startswith("/cover/") and p[7:-4] in BOOKS:
        return ("image/png", cover(p[7:-4]))
    if p == "/suggest/suggest.php":
        with LOCK:
            FEEDBACK.append((q.get("user_name", ""), q.get("content", "")))
            print("feedback %d from %s: %s" % (len(FEEDBACK), q.get("user_name", ""), q.get("content", "")), flush=True)
        return SUCCESS
    if p == "/suggest/list.php":
        with LOCK:
            return [{"user_name": u, "content": c} for u, c in FEEDBACK]
    if p == "/book/detail.php":
        # The detail gives its time in seconds (10 digits).
        return dict(book_json(BOOKS[q["gid"]]), lastTime=BOOKS[q["gid"]]["lastTime"]) if q.get("gid") in BOOKS else None
    if p == "/search/search.php":
        return [book_json(b) for b in DATA["books"] if query and (query in b["name"] or query in b["author"])]
    if p == "/search/hotkey.php":
        words = []
        for b in DATA["books"]:
            for w in (b["name"], b["author"]):
                if query and query in w and w not in words:
                    words.append(w)
        return words
    if p == "/search/hottag.php":
        tags = []
        for b in sorted(DATA["books"], key=lambda b: b["hits"], reverse=True):
            for w in (b["name"], b["author"], b["category"]):
                if w not in tags:
                    tags.append(w)
        return tags
    if p == "/bookList/booklist.php":
        return [{"TopicID": t["TopicID"], "TopicName": t["TopicName"]} for t in DATA["topics"].get(q.get("type", ""), [])]
    if p == "/bookList/booklistDetail.php":
        for topics in DATA["topics"].values():
            for t in topics:
                if str(t["TopicID"]) == q.get("TopicID"):
                    return [book_json(BOOKS[g]) for g in t["gids"]]
        return []
    if p == "/category/category.php":
        return page([book_json(b) for b in DATA["books"] if b["category"] == q.get("major")], q)
    if p == "/ranks/ranks.php":
        return rank(q)
    b = BOOKS.get(q.get("gid", ""))
    if p == "/chapter/list.php" and b:
        return [{"item": [{"sort": i + 1, "chapter_name": c["name"]} for i, c in enumerate(b["chapters"])]}]
    if p == "/chapter/content.php" and b and q.get("sort", "").isdigit() and 1 <= int(q["sort"]) <= len(b["chapters"]):
        sort = int(q["sort"])
        c = b["chapters"][sort - 1]
        return {"content": c["content"], "gid": int(b["gid"]), "sort": sort, "nid": int(b["nid"]),
                "chapter_name": c["name"], "curl": url}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        result = answer(self.path)
        if result is None:
            self.send_error(404)
            return
        if isinstance(result, tuple):
            ctype, body = result
        else:
            ctype, body = "application/json; charset=utf-8", json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.headers.get("Host", ""), fmt % args))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
