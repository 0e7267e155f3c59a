#!/usr/bin/env bash
# Builds the app, starts the replacement server of stubs/ and runs the launcher activity under
# Robolectric; prints the path of the screenshot it saves under target/screenshots/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server.sh start
trap 'bash stubs/server.sh stop' EXIT
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dsurefire.printSummary=false -Dsurefire.useFile=false | grep -E 'Screenshot of|ERROR|Exception' || true
