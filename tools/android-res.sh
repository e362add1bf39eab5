#!/usr/bin/env bash
# Android step of the Maven build: run by exec-maven-plugin in generate-sources (see pom.xml).
#  1. Unzips every AAR that Maven resolved (lists written by dependency:build-classpath in initialize)
#     into target/aar/<artifact>-<version>/, and unzips its classes.jar and libs/*.jar into
#     target/classes (AARs of test scope, e.g. androidx.test:monitor: target/test-classes),
#     so that javac, surefire and Robolectric find them.
#  2. Links src/main/res and the res/ of every main AAR with Debian's aapt against API 29 framework-res:
#       target/generated-sources/r/**/R.java   app R (final ids) and one R per library package
#       target/resources.ap_                   resource table + binary manifest, loaded by Robolectric
# Needs: apt-get install -y aapt android-framework-res      (unzip is used if present, else the JDK's jar)
# Env (from the pom): TARGET, APP_PACKAGE, FRAMEWORK_RES, JAVA_HOME
set -euo pipefail
cd "$(dirname "$0")/.."

T=${TARGET:-$PWD/target}
APP_PACKAGE=${APP_PACKAGE:?set APP_PACKAGE}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: no $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DIR
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && "${JAVA_HOME:?}/bin/jar" xf "$1"); fi
}

# aapt (v1) rejects some things that aapt2 accepts; rewrite them in a copy (line numbers unchanged):
#   <id name="x"/>                        -> <item type="id" name="x"/>  (lifecycle 2.3, savedstate 1.1, ...)
#   <attr format="f" name="android:x"/>   -> <attr name="android:x"/>    (constraintlayout 2.1 styleables)
#   "@id/x" in layout, menu, xml, ...     -> "@+id/x"  (aapt1 does not know ids declared further down a file)
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

aars() { tr ':' '\n' < "$1" | sed '/^$/d'; }   # build-classpath output -> one path per line
mapfile -t MAIN < <(aars "$T/aar-main.txt")
mapfile -t ALL < <(aars "$T/aar-all.txt")
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"

res_args=(); asset_args=(); pkgs=()
for aar in "${ALL[@]}"; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  main=0; for m in "${MAIN[@]}"; do [ "$m" = "$aar" ] && main=1 && break; done
  out="$T/test-classes"; [ $main = 1 ] && out="$T/classes"
  stamp="$out/.aar-stamps/$name"     # next to the classes: deleting target/classes redoes the copy
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir" "$out/.aar-stamps"
    unz "$aar" "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$(cd "$(dirname "$j")" && pwd)/$(basename "$j")" "$out"; fi
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    fix_res "$dir/res"
    touch "$stamp"
  fi
  [ $main = 1 ] || continue
  # aapt gives the first -S precedence; Maven's order lists a library before its dependencies
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
  # a library with resources (non-empty R.txt) reads its own R class: generate it (--extra-packages)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then pkgs+=("$pkg"); fi
  fi
done
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets ${asset_args[@]+"${asset_args[@]}"}); fi
extra=$(printf '%s\n' ${pkgs[@]+"${pkgs[@]}"} | sort -u | paste -sd: -)

# skip aapt when nothing changed since the last run (keeps R.java unchanged, so javac need not recompile)
inputs="$T/aapt-inputs.txt"
printf '%s\n' "$MANIFEST" "$FRAMEWORK_RES" "$extra" ${res_args[@]+"${res_args[@]}"} > "$inputs.new"
if [ -f "$T/resources.ap_" ] && [ -d "$T/generated-sources/r" ] && cmp -s "$inputs" "$inputs.new" \
   && [ -z "$(find src/main/res "$MANIFEST" -newer "$T/resources.ap_" 2>/dev/null | head -n1)" ] \
   && { [ ! -d src/main/assets ] || [ -z "$(find src/main/assets -newer "$T/resources.ap_" | head -n1)" ]; }; then
  echo "android-res.sh: resources up to date"; rm -f "$inputs.new"; exit 0
fi

rm -rf "$T/res-app" "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
cp -r src/main/res "$T/res-app"; fix_res "$T/res-app"
set -x
"$AAPT" package -f -m \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$T/res-app" ${res_args[@]+"${res_args[@]}"} \
  ${asset_args[@]+"${asset_args[@]}"} \
  --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null
mv "$inputs.new" "$inputs"
