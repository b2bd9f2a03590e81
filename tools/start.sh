#!/usr/bin/env bash
# Starts the app: builds it, then runs the launcher activity in Robolectric (LaunchApp),
# prints the texts on the screen it reaches and writes target/screenshots/launch.png.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
