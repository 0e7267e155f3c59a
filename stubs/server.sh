#!/usr/bin/env bash
# Starts/stops the replacement HTTPS server (stubs/StubServer.java) that stands in for the app's
# translation and word-bank servers in local tests; it is not the real service.
# Usage: stubs/server.sh start|stop   (files go to target/stubs/ under the repo root)
set -euo pipefail
cd "$(dirname "$0")/.."
DIR=target/stubs PASS=changeit PORT=443
KS=$DIR/server.p12 PEM=$DIR/server.pem TS=$DIR/truststore.p12 PID=$DIR/server.pid LOG=$DIR/server.log
NAMES=(translator.example translate.example wordbank.example)

stop() {
  if [[ -f $PID ]]; then
    local pid; pid=$(cat "$PID")
    if kill -0 "$pid" 2>/dev/null && tr '\0' ' ' </proc/"$pid"/cmdline | grep -q StubServer; then
      kill "$pid"
      for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
      kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
      echo "stub server $pid stopped"
    fi
    rm -f "$PID"
  fi
}

start() {
  stop
  mkdir -p "$DIR"
  if [[ ! -f $KS || ! -f $TS ]]; then
    rm -f "$KS" "$PEM" "$TS"
    local san; san=$(printf 'dns:%s,' "${NAMES[@]}")ip:127.0.0.1
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
      -dname "CN=${NAMES[0]}, O=Local replacement server" -ext "SAN=$san" \
      -keystore "$KS" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
    keytool -exportcert -rfc -alias stub -keystore "$KS" -storetype PKCS12 -storepass "$PASS" -file "$PEM" >/dev/null 2>&1
    keytool -importcert -noprompt -alias stub -file "$PEM" \
      -keystore "$TS" -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1
  fi
  nohup java stubs/StubServer.java "$KS" "$PASS" "$PORT" stubs/wordbank.json >"$LOG" 2>&1 </dev/null &
  echo $! >"$PID"
  for _ in $(seq 300); do
    if (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then echo "stub server $(cat "$PID") on 127.0.0.1:$PORT"; return 0; fi
    kill -0 "$(cat "$PID")" 2>/dev/null || break
    sleep 0.1
  done
  echo "stub server did not come up; see $LOG" >&2; cat "$LOG" >&2; stop; return 1
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
