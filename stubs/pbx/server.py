#!/usr/bin/env python3
# Stand-in for the PBX's web API (the endpoints of OrchestraService.kt) and for the stats host of
# JumbleModule (JumbleApi.uploadStats): one HTTPS server on 127.0.0.1, routing by path, serving the
# users, extensions, phonebook, call history and faxes of data.json and keeping each stats upload.
#
# python3 server.py --cert CERT.pem --key KEY.pem [--port 443] [--data data.json] [--uploads FILE]

import argparse
import gzip
import json
import os
import re
import secrets
import ssl
import sys
import threading
import time
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

STATS_PATH = "/api/apps/connect/android/stats"
UNAUTHORIZED = 401
NO_MORE_LICENSES = 5126
PHONE_ATTRIBUTES = {"telephonenumber", "mobile", "facsimiletelephonenumber", "homephone"}
DIALABLE = re.compile(r"\+?[0-9*#]+")


class Store:
    """What the server knows and keeps: data.json, the open sessions, issued fax paths, uploads."""

    def __init__(self, data, uploads_path):
        self.users = {u["username"].lower(): u for u in data["users"]}
        self.phonebook = data["phonebook"]
        self.session_seconds = data.get("session_seconds", 1800)
        self.uploads_path = uploads_path
        self.uploads = []
        self.tokens = {}     # token -> [username, expiry in epoch s]
        self.fax_files = {}  # issued path -> fax
        self.lock = threading.Lock()

    def login(self, username, password):
        user = self.users.get((username or "").lower())
        if user is None or user["password"] != password:
            return None
        token = secrets.token_hex(16)
        with self.lock:
            self.tokens[token] = [user["username"].lower(), time.time() + self.session_seconds]
        return token

    def expiry(self, token):
        with self.lock:
            return self.tokens[token][1]

    def user_for(self, token):
        """The token's user while its session lasts; each use extends the session."""
        with self.lock:
            entry = self.tokens.get(token or "")
            if entry is None:
                return None
            if entry[1] < time.time():
                del self.tokens[token]
                return None
            entry[1] = time.time() + self.session_seconds
            return self.users[entry[0]]

    def issue_fax_path(self, fax):
        path = "fax/%s/%s" % (secrets.token_hex(8), fax["filename"])
        with self.lock:
            self.fax_files[path] = fax
        return path

    def fax_at(self, path):
        with self.lock:
            return self.fax_files.get(path)

    def add_upload(self, upload):
        with self.lock:
            self.uploads.append(upload)
            if self.uploads_path:
                with open(self.uploads_path, "a") as f:
                    f.write(json.dumps(upload) + "\n")

    def all_uploads(self):
        with self.lock:
            return list(self.uploads)


# Lists

def sort_key(value):
    if isinstance(value, (int, float)):
        return (0, value)
    if isinstance(value, str):
        return (1, value.lower())
    return (2, 0)


def page_of(items, form, sort=None, direction="ASC"):
    """Sorts by sort/dir and cuts the page given by start (or page) and limit."""
    sort = form.get("sort") or sort
    direction = form.get("dir") or direction
    if sort:
        items = sorted(items, key=lambda item: sort_key(item.get(sort)), reverse=direction.upper() == "DESC")
    limit = max(1, int(form.get("limit") or 25))
    start = int(form["start"]) if form.get("start") else (int(form.get("page") or 1) - 1) * limit
    start = max(0, start)
    return {"success": True, "data": items[start:start + limit], "results": len(items),
            "pages": (len(items) + limit - 1) // limit}


# Phonebook filter: "sn=*", "((sn=*ann* or givenName=*ann*) and (sn=*rossi* or ...))",
# "((mobile=123 or telephoneNumber=123))"; "*" is a wildcard, matching ignores case, and phone
# numbers are compared without spaces and hyphens.

class FilterError(ValueError):
    pass


JOINER = re.compile(r"\s+(and|or)\s+", re.I)
TERM = re.compile(r"\s*([A-Za-z][\w-]*)=(.*?)(?=\s+(?:and|or)\s+|\)|$)", re.I)


def parse_filter(text):
    node, i = parse_expression(text, 0)
    if text[i:].strip():
        raise FilterError("unexpected %r" % text[i:])
    return node


def parse_expression(text, i):
    groups = [[]]  # terms joined by "and", the groups joined by "or"
    node, i = parse_term(text, i)
    groups[-1].append(node)
    while True:
        m = JOINER.match(text, i)
        if m is None:
            return ("or", [("and", group) for group in groups]), i
        if m.group(1).lower() == "or":
            groups.append([])
        node, i = parse_term(text, m.end())
        groups[-1].append(node)


def parse_term(text, i):
    while text.startswith(" ", i):
        i += 1
    if text.startswith("(", i):
        node, i = parse_expression(text, i + 1)
        if not text.startswith(")", i):
            raise FilterError("missing ) at %d" % i)
        return node, i + 1
    m = TERM.match(text, i)
    if m is None:
        raise FilterError("no attribute=value at %d" % i)
    attribute = m.group(1).lower()
    value = normalise(attribute, m.group(2).strip())
    pattern = re.compile(".*".join(re.escape(part) for part in value.split("*")), re.S)
    return ("match", attribute, pattern), m.end()


def normalise(attribute, value):
    value = value.lower()
    if attribute in PHONE_ATTRIBUTES:
        value = value.replace(" ", "").replace("-", "")
    return value


def matches(node, contact):
    if node[0] == "or":
        return any(matches(n, contact) for n in node[1])
    if node[0] == "and":
        return all(matches(n, contact) for n in node[1])
    _, attribute, pattern = node
    values = next((v for k, v in contact.items() if k.lower() == attribute), None)
    if isinstance(values, str):
        values = [values]
    return any(pattern.fullmatch(normalise(attribute, v)) for v in values or [] if v)


# Fax files

def pdf_text(line):
    line = line.encode("latin-1", "replace").decode("latin-1")
    return line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")


def fax_pdf(fax):
    """A PDF of fax_pages A4 pages, each showing the fax's fields."""
    pages = max(1, int(fax.get("fax_pages") or 1))
    when = time.strftime("%Y-%m-%d %H:%M UTC", time.gmtime(fax["date"]))
    objects = [b"<< /Type /Catalog /Pages 2 0 R >>", None,
               b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    kids = []
    for n in range(1, pages + 1):
        lines = ["Fax %s - page %d of %d" % (fax["id"], n, pages), "From: %s" % fax["sender"],
                 "To: %s" % fax["recipient"], "Date: %s" % when]
        if fax.get("notes"):
            lines.append("Notes: %s" % fax["notes"])
        content = ("BT /F1 14 Tf 72 790 Td 20 TL "
                   + " ".join("(%s) '" % pdf_text(line) for line in lines) + " ET").encode("latin-1")
        objects.append(b"<< /Length %d >>\nstream\n%s\nendstream" % (len(content), content))
        objects.append(b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] "
                       b"/Resources << /Font << /F1 3 0 R >> >> /Contents %d 0 R >>" % len(objects))
        kids.append(len(objects))
    objects[1] = b"<< /Type /Pages /Kids [%s] /Count %d >>" % (
        b" ".join(b"%d 0 R" % k for k in kids), pages)
    out = bytearray(b"%PDF-1.4\n")
    offsets = []
    for number, body in enumerate(objects, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n%s\nendobj\n" % (number, body)
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objects) + 1)
    for offset in offsets:
        out += b"%010d 00000 n \n" % offset
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objects) + 1, xref)
    return bytes(out)


# Endpoints: each takes (store, user, form) and returns the JSON answer.

def read_myextensions(store, user, form):
    return page_of(user["extensions"], form)


def read_own(store, user, form):
    return {"success": True, "firstname": user["firstname"], "middlename": user["middlename"],
            "lastname": user["lastname"], "email": user["email"]}


def read_latest(store, user, form):
    return page_of(user["calls"], form, "start_time", "DESC")


def user_read(store, user, form):
    return page_of(user["faxes"], form, "date", "DESC")


def get_user_fax(store, user, form):
    ids = form.get("ids", "").strip().strip("[]").split(",")
    fax = next((f for f in user["faxes"] if str(f["id"]) == ids[0].strip().strip('"')), None)
    if fax is None:
        return {"success": False, "errcode": 404, "msg": "Fax not found"}
    return {"success": True, "data": store.issue_fax_path(fax)}


def get_contact(store, user, form):
    try:
        node = parse_filter(form.get("filter") or "sn=*")
    except FilterError as e:
        return {"success": False, "errcode": 400, "msg": "Bad filter: %s" % e}
    found = [c for c in store.phonebook if matches(node, c)]
    found.sort(key=lambda c: (c.get("sn", "").lower(), c.get("givenName", "").lower()))
    return page_of(found, form)


def click_and_dial(store, user, form):
    try:
        requests = json.loads(form.get("data") or "")
    except ValueError:
        requests = None
    if isinstance(requests, dict):
        requests = [requests]
    if not isinstance(requests, list) or not requests or not isinstance(requests[0], dict):
        return {"result": False, "msg": "Missing call data", "errcode": 400}
    if not user["extensions"]:
        return {"result": False, "msg": "No extension to place the call from", "errcode": 403}
    to_call = requests[0].get("number_to_call")
    to_connect = requests[0].get("number_to_connect")
    for label, number in (("number to call", to_call), ("number to connect", to_connect)):
        if not isinstance(number, str) or not DIALABLE.fullmatch(re.sub(r"[ ./()-]", "", number)):
            return {"result": False, "msg": "Invalid %s" % label, "errcode": 400}
    return {"result": True, "msg": "Calling %s, then connecting to %s" % (to_connect, to_call), "errcode": 0}


DATA_ENDPOINTS = {
    "/jsondata/extjs/userHandler/read_myextensions": read_myextensions,
    "/jsondata/extjs/userHandler/read_own": read_own,
    "/jsondata/extjs/registryHandler/read_latest": read_latest,
    "/jsondata/extjs/fdrHandler/user_read": user_read,
    "/jsondata/extjs/fdrHandler/getUserFax": get_user_fax,
    "/jsondata/extjs/authedPhonebookHandler/get_contact": get_contact,
    "/jsondata/extjs/dialerHandler/click_and_dial": click_and_dial,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    timeout = 60
    store = None

    def setup(self):
        # The TLS handshake runs here, in the request's thread, not in the accepting one.
        self.request.settimeout(self.timeout)
        self.request.do_handshake()
        super().setup()

    def send_body(self, body, content_type, code=200):
        # OkHttp asks for gzip; UnauthorizedInterceptor reads the error bodies only as gzip. As web
        # servers do, text is compressed and the already compact PDFs are not.
        compressed = "gzip" in self.headers.get("Accept-Encoding", "") and content_type.startswith("application/json")
        if compressed:
            body = gzip.compress(body)
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        if compressed:
            self.send_header("Content-Encoding", "gzip")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, answer, code=200):
        self.send_body(json.dumps(answer).encode(), "application/json; charset=utf-8", code)

    def do_GET(self):
        path = urlsplit(self.path).path
        if path == "/__uploads":
            return self.send_json(self.store.all_uploads())
        fax = self.store.fax_at(path.lstrip("/"))
        if fax is None:
            return self.send_json({"success": False, "errcode": 404, "msg": "Not found"}, 404)
        self.send_body(fax_pdf(fax), "application/pdf")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = urlsplit(self.path).path.rstrip("/") or "/"
        try:
            if path == STATS_PATH:
                return self.stats(body)
            if path == "/jsonrpc/extjs/sessionHandler":
                return self.validate_token(body)
            form = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
            if path == "/":
                return self.login(form)
            if path == "/jsondata/extjs/applicenseHandler/create":
                return self.send_json({"success": False, "errcode": NO_MORE_LICENSES, "msg": "No more licenses available"})
            endpoint = DATA_ENDPOINTS.get(path)
            if endpoint is None:
                return self.send_json({"success": False, "errcode": 404, "msg": "Not found"}, 404)
            user = self.store.user_for(form.get("token"))
            if user is None:
                self.log_message("token rejected on %s", path)
                if endpoint is click_and_dial:
                    return self.send_json({"result": False, "errcode": UNAUTHORIZED, "msg": "Session expired"})
                return self.send_json({"success": False, "errcode": UNAUTHORIZED, "msg": "Session expired"})
            return self.send_json(endpoint(self.store, user, form))
        except ValueError as e:
            return self.send_json({"success": False, "errcode": 400, "msg": "Bad request: %s" % e})

    def login(self, form):
        token = self.store.login(form.get("username"), form.get("password"))
        if token is None:
            self.log_message("login refused for %s", form.get("username"))
            return self.send_json({"success": False, "reason": 1, "msg": "Wrong username or password"})
        self.log_message("login of %s", form.get("username"))
        self.send_json({"success": True, "token": token,
                        "sessionexpiry": formatdate(self.store.expiry(token), usegmt=True)})

    def validate_token(self, body):
        request = json.loads(body or b"{}")
        if not isinstance(request, dict) or request.get("method") != "isValid":
            return self.send_json({"id": 0, "result": False, "error": 400})
        params = request.get("params") or [None]
        self.send_json({"id": request.get("id", 0), "result": self.store.user_for(params[0]) is not None})

    def stats(self, body):
        try:
            upload = json.loads(body)
        except ValueError:
            upload = None
        if not isinstance(upload, dict):
            return self.send_json({"type": "error", "message": "Body is not a JSON object"}, 400)
        self.store.add_upload(upload)
        self.send_json({"type": "success", "message": "Stats received"})


class Server(ThreadingHTTPServer):
    def handle_error(self, request, client_address):
        print("%s: %s" % (client_address[0], sys.exc_info()[1]), file=sys.stderr, flush=True)


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in for the PBX's web API and the stats host")
    parser.add_argument("--cert", required=True)
    parser.add_argument("--key", required=True)
    parser.add_argument("--port", type=int, default=443)
    parser.add_argument("--data", default=os.path.join(here, "data.json"))
    parser.add_argument("--uploads", default=os.environ.get("PBX_STUB_UPLOADS"),
                        help="JSON-lines file each stats upload is appended to (env PBX_STUB_UPLOADS)")
    args = parser.parse_args()

    with open(args.data) as f:
        Handler.store = Store(json.load(f), args.uploads)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    context.set_alpn_protocols(["http/1.1"])
    server = Server(("127.0.0.1", args.port), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print("PBX stand-in listening on https://127.0.0.1:%d" % args.port, file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
