#!/bin/bash
# Starts the app in its host (Robolectric) and drives it by typed commands from stdin or the file given.
set -e
file=${1:+$(realpath "$1")}
cd "$(dirname "$0")"
b=${BUILD_DIR:-$PWD/target}
mvn -B -ntp -q test-compile dependency:build-classpath -DbuildDir="$b" -Dmdep.includeScope=test -Dmdep.outputFile="$b/classpath.txt" </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path="$b/natives" -Dcommands="$file" \
  -cp "$b/test-classes:$b/classes:$b/monitor/classes.jar:$(cat "$b/classpath.txt")" \
  org.junit.runner.JUnitCore com.a1.game.vszombies.StartApp
