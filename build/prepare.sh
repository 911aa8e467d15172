#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml). Three jobs:
#  1. unpacks the AARs that copy-dependencies put in $T/aars: classes into $T/aar-classes (copied into
#     a fresh $T/classes each build), res kept for aapt;
#  2. runs Debian's aapt over src/main/res and every AAR's res: R.java for the app and the other R
#     packages the code imports, and $T/resources.ap_ for Robolectric;
#  3. links into $T/src-in the source files of src/main/java that are in (see below), and the SDK
#     stand-ins of stubs/sdk.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=${1:-$ROOT/target}
TRY=${2#try=}
EXCLUDE=${3#exclude=}
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"

# 1. AARs
list=$(cd "$T/aars" 2>/dev/null && { ls *.aar 2>/dev/null | sort; echo jetified; } | md5sum | cut -d' ' -f1 || true)
if [ "$(cat "$T/aar/.list" 2>/dev/null)" != "$list" ] || [ ! -d "$T/aar-classes" ]; then
  rm -rf "$T/aar" "$T/aar-classes"; mkdir -p "$T/aar" "$T/aar-classes"
  for a in "$T"/aars/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d="$T/aar/$n"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    # SmartRefreshLayout's AARs still name the support library: the served jetifier maps them to androidx
    case "$n" in refresh-*) java -cp "$(ls "$T"/jetifier/*.jar | tr '\n' ':')" "$ROOT/build/Jetify.java" "$d/classes.jar" "$d/jetified.jar" && mv "$d/jetified.jar" "$d/classes.jar";; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' -d "$T/aar-classes" 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt 10 does not read three aapt2-isms of library resources
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g'
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
    fi
  done
  echo "$list" > "$T/aar/.list"
fi
# a fresh class output each build: the AAR classes only, so no class of an earlier build (a file
# that is out now) can stand in for a missing source
rm -rf "$T/classes" "$T/kout"; mkdir -p "$T/classes"; cp -r "$T/aar-classes/." "$T/classes/"

# 2. aapt
RES_ARGS=(-S "$ROOT/src/main/res")
[ -d "$ROOT/src/main/assets" ] && RES_ARGS+=(-A "$ROOT/src/main/assets")
PKGS=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
while read -r p; do [ -n "$p" ] && [ "${p:0:1}" != "#" ] && PKGS+=("$p"); done < "$ROOT/build/r-packages.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/r-new"; mkdir -p "$T/r-new"
if aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/r-new" --extra-packages "$EXTRA" -F "$T/resources.ap_"; then
  rm -rf "$T/generated-sources/r"; mv "$T/r-new" "$T/generated-sources/r"
elif [ -n "${PREPARE_AAPT_SOFT:-}" ]; then
  echo "prepare: aapt failed; keeping the R of the last good run" >&2
else
  exit 1
fi

# 3. the sources that are in: all but build/files-out.txt, files-never.txt and files-pending.txt,
#    less the "try" list; or, when an exclude list is given (build/grow.sh), all but that list
rm -rf "$T/src-in"; mkdir -p "$T/src-in"
OUT=$(mktemp)
if [ -n "$EXCLUDE" ]; then
  sort -u "$EXCLUDE" > "$OUT"
else
  cat "$ROOT/build/files-out.txt" "$ROOT/build/files-never.txt" "$ROOT/build/files-pending.txt" 2>/dev/null |
    grep -v '^\s*#' | sed '/^\s*$/d' | sort -u > "$OUT"
  if [ -n "$TRY" ] && [ -f "$TRY" ]; then
    grep -v '^\s*#' "$TRY" | sed '/^\s*$/d' | sort -u | comm -23 "$OUT" - > "$OUT.2"; mv "$OUT.2" "$OUT"
  fi
fi
(cd "$ROOT/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) | comm -23 - "$OUT" |
while read -r f; do
  mkdir -p "$T/src-in/$(dirname "$f")"; ln -s "$ROOT/src/main/java/$f" "$T/src-in/$f"
done
if [ -d "$ROOT/stubs/sdk" ]; then
  (cd "$ROOT/stubs/sdk" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) |
  comm -23 - "$OUT" |
  while read -r f; do
    mkdir -p "$T/src-in/$(dirname "$f")"; ln -s "$ROOT/stubs/sdk/$f" "$T/src-in/$f"
  done
fi
rm -f "$OUT"
echo "prepare: $(find "$T/src-in" -type l | wc -l) source files in"
