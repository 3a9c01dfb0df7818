#!/usr/bin/env bash
# Starts the stand-in server, then runs MainActivity (or the activity class given) in Robolectric
# and writes a picture of its screen to app/target/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q install -DskipTests
cd app && mvn -B -q exec:java@start -Dexec.args="${1:-}"
