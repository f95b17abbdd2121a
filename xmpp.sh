#!/usr/bin/env bash
# Starts Debian's prosody on 127.0.0.1:5222 as the chat's XMPP server (domain "localhost", group
# chats on "conference.localhost"), with its data under /tmp/village-xmpp. Accounts are created by
# the stub server's IM user calls (prosodyctl register). Each run starts it afresh with no accounts,
# as the stub server numbers its users from the same start each run.
set -euo pipefail
D=/tmp/village-xmpp
if [ -f "$D/prosody.cfg.lua" ]; then prosodyctl --config "$D/prosody.cfg.lua" stop >/dev/null 2>&1 || true; fi
rm -rf "$D/data"
mkdir -p "$D/data" "$D/certs"
cat > "$D/prosody.cfg.lua" <<CFG
pidfile = "$D/prosody.pid"
data_path = "$D/data"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
daemonize = true
certificates = "$D/certs"
log = { info = "$D/prosody.log" }
modules_enabled = { "roster"; "saslauth"; "disco"; "private"; "vcard"; "ping"; "register"; "legacyauth"; "posix" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_plain"
VirtualHost "localhost"
Component "conference.localhost" "muc"
CFG
chown -R prosody:prosody "$D" 2>/dev/null || true
prosodyctl --config "$D/prosody.cfg.lua" start >/dev/null 2>&1 || true
for _ in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0; sleep 0.2; done
echo "prosody did not start; see $D/prosody.log" >&2; exit 1
