#!/usr/bin/env bash
# Finds the largest set of source files that compiles: starts from every file (first-commit files
# and new ones), builds in a scratch dir, drops each file that has an error (or that the compiler
# crashed on), and repeats until the build is green. Then writes build/files-out.txt (first-commit
# files only, and it only ever loses lines) and build/files-pending.txt (new files that do not
# compile yet). Usage: build/grow.sh [scratch dir] [snapshot errors.txt]
set -uo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
D=${1:-/tmp/grow}
mkdir -p "$D"
cd "$ROOT"
FIRST=$(git rev-list --max-parents=0 HEAD | tail -1)
git ls-tree -r --name-only "$FIRST" -- src/main/java | sed 's#^src/main/java/##' | sort > "$D/first.txt"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$D/now.txt"
grep -v '^\s*#' build/files-out.txt | sed '/^\s*$/d' | sort > "$D/out0.txt"
# never in: the committed R (aapt generates R) and whatever the build says stays out for good
grep -v '^\s*#' build/files-never.txt 2>/dev/null | sed '/^\s*$/d' | sort > "$D/never.txt"
(cd stubs/sdk && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') >> "$D/now.txt"
sort -o "$D/now.txt" "$D/now.txt"
comm -23 "$D/now.txt" "$D/never.txt" > "$D/cand.txt"
# a snapshot's error list (build/snapshot.sh), when given, drops its files before the first round
if [ -n "${2:-}" ]; then
  cut -d: -f1 "$2" | sed -E 's#\.java\[.*#.java#' | sort -u | comm -23 "$D/cand.txt" - > "$D/cand2.txt"
  mv "$D/cand2.txt" "$D/cand.txt"
fi
for i in $(seq 1 40); do
  comm -23 "$D/now.txt" "$D/cand.txt" > "$D/excl.txt"
  (MAVEN_OPTS="-Xmx6g" mvn -B compile -Dkapt.phase=none -Dbuild.dir="$D/target" \
     -Dbuild.exclude="$D/excl.txt") > "$D/build.log" 2>&1
  if grep -q 'BUILD SUCCESS' "$D/build.log"; then echo "grow: green after $i rounds"; break; fi
  bad=$( { grep -oE "^\[ERROR\] $D/target/src-in/[^:]+\.(kt|java)" "$D/build.log";
           grep -oE "While analysing $D/target/src-in/[^:]+\.kt" "$D/build.log"; } |
         sed -E "s#^.*$D/target/src-in/##" | sort -u)
  if [ -z "$bad" ]; then echo "grow: build failed with no file named; see $D/build.log"; exit 1; fi
  echo "grow: round $i drops $(echo "$bad" | wc -l) files"
  echo "$bad" | comm -23 "$D/cand.txt" - > "$D/cand2.txt"; mv "$D/cand2.txt" "$D/cand.txt"
done
grep -q 'BUILD SUCCESS' "$D/build.log" || { echo "grow: no green set"; exit 1; }
comm -23 "$D/now.txt" "$D/cand.txt" > "$D/excluded.txt"
comm -12 "$D/excluded.txt" "$D/first.txt" | comm -23 - "$D/never.txt" > "$D/newout.txt"
comm -23 "$D/excluded.txt" "$D/first.txt" | comm -23 - "$D/never.txt" > "$D/pending.txt"
# the out list only shrinks: a file that was in stays in
comm -12 "$D/newout.txt" "$D/out0.txt" > "$D/newout2.txt"
{ sed -n '/^#/p' build/files-out.txt; cat "$D/newout2.txt"; } > build/files-out.txt
{ echo "# New files (gap classes) that do not compile yet with what is in; build/grow.sh keeps it."; cat "$D/pending.txt"; } > build/files-pending.txt
echo "grow: $(wc -l < "$D/cand.txt") files in, $(wc -l < "$D/newout2.txt") first-commit files out, $(wc -l < "$D/pending.txt") new files pending"
