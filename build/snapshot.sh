#!/usr/bin/env bash
# Compiles every source file, in or out, with the K1 front end (which goes on past unresolved names
# where K2 can stop) and no kapt, into a scratch build dir, and writes the errors, one per line,
# as "path:line:col: message" (paths relative to src/main/java or stubs/sdk) to <dir>/errors.txt.
# Usage: build/snapshot.sh [dir]   (default /tmp/snapshot)
set -uo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
D=${1:-/tmp/snapshot}
mkdir -p "$D"
grep -v '^\s*#' "$ROOT/build/files-never.txt" | sed '/^\s*$/d' > "$D/never.txt"
(cd "$ROOT" && PREPARE_AAPT_SOFT=1 MAVEN_OPTS="-Xmx6g" mvn -B compile -Dkapt.phase=none -Dkotlin.languageVersion=1.9 \
  -Dkotlin.parcelize.arg=-Xskip-prerelease-check -Dbuild.dir="$D/target" -Dkotlin.out="$D/target/kout" \
  -Dbuild.exclude="$D/never.txt") > "$D/build.log" 2>&1
grep -E '^\[ERROR\] /' "$D/build.log" | grep -E ': \([0-9]+, [0-9]+\) ' | sort -u |
  sed -E "s#^\[ERROR\] $D/target/src-in/([^:]*): \(([0-9]+), ([0-9]+)\) #\1:\2:\3: #" > "$D/errors.txt"
grep -E '^\[ERROR\] /.*\.java:\[' "$D/build.log" | sort -u | sed -E "s#^\[ERROR\] $D/target/src-in/##" >> "$D/errors.txt"
echo "$(wc -l < "$D/errors.txt") errors in $(cut -d: -f1 "$D/errors.txt" | sort -u | wc -l) files -> $D/errors.txt"
