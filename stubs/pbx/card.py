#!/usr/bin/env python3
"""Stand-in for the telephone switch's network card (the switch is a device that is not here).

It holds a small switch (ports with their extension numbers from ports.txt, 12 outside lines,
4 devices, each port's forward / DND programming, phone locks, wake-up alarms and a clock) and
speaks the card's UDP frames to the consoles on loopback (see the console's request* methods):
it answers every request from that state, applies the ones that change it, sends the status
frame (0x80) and the central info (0x97) every second to each console that has spoken to it, and
passes 0xFE frames on to the other consoles, as a LAN broadcast would. The licence request
(0x99) is answered as a licence server that refuses: the licensed flag is always 0.

Commands on standard input act as a person at a phone (extensions by number, lines from 1):
  out LINE EXT NUMBER   an outside call with caller id NUMBER ("private" hides it) rings EXT
  call FROM TO          an internal call from extension FROM rings TO
  answer EXT            EXT answers the call ringing on it
  hangup EXT            EXT hangs up
  park EXT              EXT parks its outside line
  state                 prints the switch's state

Usage: python3 card.py [--port 19190] [--ports ports.txt]
"""
import argparse
import os
import socket
import sys
import threading
import time

IDLE, BUSY, RINGING, ANSWERED, DOOR_TAKEN = 0, 2, 8, 10, 12
LINE_FREE, LINE_BUSY, LINE_PARKED = 0, 1, 3
DEVICE_IDLE, DEVICE_CHANGING, DEVICE_ACTIVE = 0, 1, 2
VERSION = "CARD-STANDIN 1.0"


def bcd(n):
    return ((n // 10) << 4) | (n % 10)


def unbcd(b):
    return (b >> 4) * 10 + (b & 0x0F)


class Switch:
    def __init__(self, ports_file):
        self.extension = {}          # port -> extension number
        self.operator = 0
        for line in open(ports_file):
            fields = line.split()
            if not fields or fields[0].startswith('#'):
                continue
            port, ext = int(fields[0]), int(fields[1])
            self.extension[port] = ext
            if len(fields) > 2:
                self.operator = port
        self.size = len(self.extension)
        self.lines = [LINE_FREE] * (12 if self.size == 96 else 8)
        self.devices = [DEVICE_IDLE] * 4      # door-phone 1, door-phone 2, paging, day / night
        self.status = {p: IDLE for p in self.extension}
        self.peer = {}                        # port -> ('ext', port) or ('line', line)
        self.prog = {p: (0, 0) for p in self.extension}
        self.locked = {p: False for p in self.extension}
        self.alarm = {p: None for p in self.extension}
        self.lock = threading.RLock()

    def port_of(self, ext):
        for port, number in self.extension.items():
            if number == ext:
                return port
        raise ValueError("no extension %d" % ext)

    def table_order(self):
        return sorted(self.extension, key=lambda p: self.extension[p])

    def free_line(self):
        return self.lines.index(LINE_FREE) if LINE_FREE in self.lines else None

    def connect_line(self, port, line):
        self.lines[line] = LINE_BUSY
        self.status[port] = BUSY
        self.peer[port] = ('line', line)

    def release(self, port):
        """port goes on hook: its line is freed, an extension it called stops ringing."""
        kind, other = self.peer.pop(port, (None, None))
        if kind == 'line':
            self.lines[other] = LINE_FREE
        elif kind == 'ext':
            self.peer.pop(other, None)
            self.status[other] = IDLE
        self.status[port] = IDLE

    # frames the card sends
    def frame_status(self):
        body = self.lines + self.devices + [self.status[p] for p in self.table_order()]
        return bytes([0xFB, 1 + len(body), 0x80] + body)

    def frame_extensions(self):
        body = []
        for port in range(self.size):
            ext = self.extension.get(port, 1000)
            hundreds = ext // 100 if ext < 1000 else 10
            body += [bcd(ext % 100), hundreds | (0x80 if port == self.operator else 0)]
        return bytes([0xFB, 1 + len(body), 0x81] + body)

    def frame_programming(self):
        body = []
        for port in range(self.size):
            body += list(self.prog[port])
        return bytes([0xFB, 1 + len(body), 0x89] + body)

    def frame_locks(self):
        body = [1 if self.locked[p] else 0 for p in range(self.size)]
        return bytes([0xFB, 1 + len(body), 0x95] + body)

    def frame_alarms(self):
        body = []
        for port in range(self.size):
            hour, minute = self.alarm[port] or (0xFF, 0xFF)
            body += [minute if minute == 0xFF else bcd(minute), hour if hour == 0xFF else bcd(hour)]
        return bytes([0xFB, 1 + len(body), 0x96] + body)

    def frame_central_info(self):
        t = time.localtime()
        body = [bcd(t.tm_min), bcd(t.tm_hour), bcd(t.tm_mday), bcd(t.tm_mon),
                bcd(t.tm_wday + 1), bcd(t.tm_year % 100)] + list(VERSION.encode())
        return bytes([0xFB, 1 + len(body), 0x97] + body)

    def frame_speed_dial(self, cmd, first):
        body = [first] + [0xFF] * 200
        return bytes([0xFB, 1 + len(body), cmd] + body)

    def handle(self, frame):
        """Applies a console request; returns the frames that answer it (to the sender) and the
        frames every console gets (events)."""
        cmd, args = frame[2], list(frame[3:])
        reply, events = [], []
        with self.lock:
            if cmd == 0x01 and len(args) >= 2:            # call an extension
                own, target = args[0], args[1]
                if target in self.status and self.status[target] == IDLE:
                    self.status[own], self.status[target] = BUSY, RINGING
                    self.peer[own], self.peer[target] = ('ext', target), ('ext', own)
                    events.append(bytes([0xFB, 3, 0x82, target, own]))
            elif cmd == 0x02 and len(args) >= 2:          # take an outside line
                if args[1] < len(self.lines) and self.lines[args[1]] in (LINE_FREE, LINE_PARKED):
                    self.connect_line(args[0], args[1])
            elif cmd == 0x03 and len(args) >= 2:          # door-phone n, 0: paging
                device = 2 if args[1] == 0 else args[1] - 1
                self.devices[device] = DEVICE_ACTIVE
                self.status[args[0]] = DOOR_TAKEN if args[1] else BUSY
            elif cmd == 0x04:                             # day / night service
                self.devices[3] = DEVICE_IDLE if self.devices[3] else DEVICE_ACTIVE
            elif cmd == 0x05 and len(args) >= 2:          # open the lock of door-phone n
                self.devices[args[1] - 1] = DEVICE_CHANGING
            elif cmd == 0x06 and args:                    # park the call
                kind, line = self.peer.get(args[0], (None, None))
                if kind == 'line':
                    self.peer.pop(args[0])
                    self.status[args[0]] = IDLE
                    self.lines[line] = LINE_PARKED
                    events.append(bytes([0xFB, 3, 0x91, args[0], line]))
            elif cmd == 0x07 and len(args) >= 2:          # take back a parked line
                if args[1] < len(self.lines) and self.lines[args[1]] == LINE_PARKED:
                    self.connect_line(args[0], args[1])
            elif cmd == 0x08 and len(args) >= 2:          # call a group
                self.status[args[0]] = BUSY
            elif cmd == 0x20:
                reply.append(self.frame_extensions())
            elif cmd == 0x21:
                reply += [self.frame_speed_dial(0x83, 0), self.frame_speed_dial(0x84, 0)]
            elif cmd == 0x22 and args:
                reply += [self.frame_speed_dial(0x86, args[0]), self.frame_speed_dial(0x87, args[0])]
            elif cmd == 0x25 and len(args) >= 3:          # store a port's programming
                if args[0] in self.prog:
                    self.prog[args[0]] = (args[1], args[2])
            elif cmd == 0x26:
                reply.append(self.frame_programming())
            elif cmd in (0x27, 0x29) and args:            # speed dial, dial a number
                line = self.free_line()
                if line is not None:
                    self.connect_line(args[0], line)
            elif cmd == 0x28 and len(args) >= 2:          # capture a ringing extension
                own, target = args[0], args[1]
                if self.status.get(target) == RINGING:
                    kind, other = self.peer.pop(target, (None, None))
                    self.status[target] = IDLE
                    self.status[own] = ANSWERED
                    if kind == 'ext':
                        self.peer[own], self.peer[other] = ('ext', other), ('ext', own)
                    elif kind == 'line':
                        self.peer[own] = ('line', other)
            elif cmd == 0x2A:
                reply.append(self.frame_locks())
            elif cmd == 0x2B and len(args) >= 3 and args[1] in self.locked:
                self.locked[args[1]] = args[2] == 0xC0
            elif cmd == 0x2C:
                reply.append(self.frame_alarms())
            elif cmd == 0x2D and len(args) >= 4 and args[1] in self.alarm:
                hour, minute = args[2], args[3]
                self.alarm[args[1]] = None if hour == 0xFF else (unbcd(hour), unbcd(minute))
            elif cmd == 0x99 and args:                    # licence: always refused
                reply.append(bytes([0xFB, 6, 0x99, args[0], 0, 0, 0, 0]))
        return reply, events

    def command(self, words):
        """A person at a phone; returns the frames every console gets."""
        events = []
        with self.lock:
            what = words[0]
            if what == 'out':
                line, port, number = int(words[1]) - 1, self.port_of(int(words[2])), words[3]
                digits = [0x0E] if number == 'private' else [int(d) for d in number] + [0x0F]
                self.lines[line] = LINE_BUSY
                self.status[port] = RINGING
                self.peer[port] = ('line', line)
                events.append(bytes([0xFB, 3 + len(digits), 0x90, port, line] + digits))
            elif what == 'call':
                own, target = self.port_of(int(words[1])), self.port_of(int(words[2]))
                self.status[own], self.status[target] = BUSY, RINGING
                self.peer[own], self.peer[target] = ('ext', target), ('ext', own)
                events.append(bytes([0xFB, 3, 0x82, target, own]))
            elif what == 'answer':
                port = self.port_of(int(words[1]))
                if self.status[port] == RINGING:
                    self.status[port] = ANSWERED
            elif what == 'hangup':
                self.release(self.port_of(int(words[1])))
            elif what == 'park':
                port = self.port_of(int(words[1]))
                events += self.handle(bytes([0xFC, 2, 0x06, port]))[1]
            elif what == 'state':
                print("lines", self.lines, "devices", self.devices)
                print("busy", {self.extension[p]: s for p, s in self.status.items() if s})
            else:
                print("commands: out LINE EXT NUMBER | call FROM TO | answer EXT | hangup EXT | park EXT | state")
        return events


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in for the switch's network card")
    parser.add_argument('--port', type=int, default=19190)
    parser.add_argument('--ports', default=os.path.join(here, 'ports.txt'))
    options = parser.parse_args()
    switch = Switch(options.ports)
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.bind(('127.0.0.1', options.port))
    consoles = set()

    def to_consoles(frames, skip=None):
        for frame in frames:
            for address in list(consoles):
                if address != skip:
                    sock.sendto(frame, address)

    def clock():
        while True:
            time.sleep(1)
            with switch.lock:
                frames = [switch.frame_status(), switch.frame_central_info()]
                for device, state in enumerate(switch.devices):
                    if state == DEVICE_CHANGING:
                        switch.devices[device] = DEVICE_IDLE
            to_consoles(frames)

    def keyboard():
        for text in sys.stdin:
            words = text.split()
            if words:
                try:
                    to_consoles(switch.command(words))
                except (ValueError, IndexError) as e:
                    print("?", e)

    threading.Thread(target=clock, daemon=True).start()
    threading.Thread(target=keyboard, daemon=True).start()
    print("card on 127.0.0.1:%d, %d ports" % (options.port, switch.size), flush=True)
    while True:
        frame, address = sock.recvfrom(1024)
        if len(frame) < 3:
            continue
        consoles.add(address)
        if frame[0] == 0xFE:
            to_consoles([frame], skip=address)
            continue
        reply, events = switch.handle(frame)
        for answer in reply:
            sock.sendto(answer, address)
        to_consoles(events)


if __name__ == '__main__':
    main()
