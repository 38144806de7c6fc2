#!/usr/bin/env python3
"""Stand-in for the vendor's update server (not reachable here).

It serves, under any path, update.txt (the version line and the build line of payload/update.txt)
and update.zip, built on each request from the files in payload/. The console's update URLs name
the host updates.acme.example: give Java the hosts file beside this script
(-Djdk.net.hosts.file=stubs/update/hosts) so that name points at 127.0.0.1.

Usage: python3 server.py [--port 80]
"""
import argparse
import http.server
import io
import os
import zipfile

PAYLOAD = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'payload')


def update_zip():
    data = io.BytesIO()
    with zipfile.ZipFile(data, 'w', zipfile.ZIP_DEFLATED) as z:
        for folder, _, files in os.walk(PAYLOAD):
            for name in files:
                path = os.path.join(folder, name)
                z.write(path, os.path.relpath(path, PAYLOAD))
    return data.getvalue()


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.endswith('/update.txt'):
            with open(os.path.join(PAYLOAD, 'update.txt'), 'rb') as f:
                body, kind = f.read(), 'text/plain'
        elif self.path.endswith('/update.zip'):
            body, kind = update_zip(), 'application/zip'
        else:
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description="Stand-in for the vendor's update server")
    parser.add_argument('--port', type=int, default=80)
    options = parser.parse_args()
    server = http.server.HTTPServer(('127.0.0.1', options.port), Handler)
    print('update server on 127.0.0.1:%d' % options.port, flush=True)
    server.serve_forever()
