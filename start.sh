#!/bin/bash
# Starts the app in its host (Robolectric) and drives it by typed commands from stdin or the file given.
set -e
file=${1:+$(realpath "$1")}
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/natives -Dcommands="$file" \
  -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore com.a1.game.vszombies.StartApp
