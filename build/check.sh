#!/usr/bin/env bash
# Developer aid: compiles the given sources and whatever they reach (javac -sourcepath), into a throwaway folder.
# Needs one `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
lombok=$(tr ':' '\n' < target/cp.txt | grep lombok | head -1)
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 500 -d "$out" -cp "target/classes:$(cat target/cp.txt)" \
  -processorpath "$lombok" -sourcepath src/main/java:stubs:target/generated-sources/r "$@" 2>&1 | grep -v '^warning\|^Note:'
rm -rf "$out"
