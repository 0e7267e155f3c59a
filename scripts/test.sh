#!/usr/bin/env bash
# Builds the app and runs its tests with the replacement server of stubs/ running.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server.sh start
trap 'bash stubs/server.sh stop' EXIT
mvn -B test "$@"
