#!/usr/bin/env bash
# Starts the app in Robolectric as the launcher does (tools/start/start/StartApp.java), with the feed
# server of stubs/ behind it. Prints what each screen shows; screenshots go to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" start.StartApp
