#!/bin/bash
# Prints the Java descriptorData literal of a schema in src/main/protobuf-embedded (the machine
# protocol's messages whose classes are kept in src/main/java), with the protoc the build uses.
# Usage: tools/proto-descriptor.sh room/node_room.proto
set -e
cd "$(dirname "$0")/.."
protoc=$(ls ~/.m2/repository/com/google/protobuf/protoc/3.17.2/protoc-3.17.2-linux-x86_64.exe)
chmod +x "$protoc"
out=$(mktemp -d)
# google/protobuf/descriptor.proto, from the runtime jar
unzip -q -o ~/.m2/repository/com/google/protobuf/protobuf-java/3.17.2/protobuf-java-3.17.2.jar 'google/protobuf/*.proto' -d "$out/include"
mkdir "$out/java"
"$protoc" -I "$out/include" -I src/main/protobuf -I src/main/protobuf-embedded --java_out="$out/java" "$1" 2>/dev/null
f=$(grep -rl "descriptorData" "$out/java")
sed -n '/String\[\] descriptorData = {/,/};/p' "$f"
rm -rf "$out"
