#!/usr/bin/env bash
# Android steps of the Maven build, run by exec-maven-plugin:
#
#   android-res.sh unpack <basedir> <build dir> <main AAR list> <all AAR list>   (generate-sources)
#   android-res.sh link   <basedir> <build dir>                                  (process-sources)
#
# Between the two, Maven runs Google's manifest merger (exec:java, manifest-merger from Maven
# Central) on the AAR manifests that "unpack" lists, writing target/android/AndroidManifest.xml.
#
# unpack: the two lists are written by maven-dependency-plugin:build-classpath: one line of
#   ':'-separated absolute paths of .aar files, in Maven's dependency order; the first holds the
#   AARs of scope compile+runtime, the second those of every scope, so the test-only AARs are
#   the difference (build-classpath's excludeScope cannot select "test only"). It
#   1. unzips each AAR under target/android/aar/NNN-name/ (dependency:unpack cannot: its
#      plexus-archiver has no unarchiver for the "aar" extension);
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes - test-only AARs
#      such as androidx.test:monitor into target/test-classes - which kotlinc, javac and
#      surefire all have on their class path;
#   3. writes, for "link" and for the merger: the AARs' res/ and assets/ dirs, the packages
#      that need an R class, and target/android/manifests.properties.
# link: compiles the app's res/ and every AAR's res/ with Debian's aapt2 (default) or aapt
#   (ANDROID_AAPT=aapt), against Debian's framework-res.apk (API 29), with the merged manifest:
#   - target/generated-sources/aapt/**/R.java: the app's R and, with --extra-packages, the R
#     of every AAR package with resources (library code references its own R class, e.g.
#     androidx.appcompat.R, which no AAR contains: the app build makes it, with final ids);
#   - target/android/resources.ap_: resources.arsc, compiled XML, binary manifest, assets.
#     Robolectric loads it in binary resource mode, and takes the app's components
#     (activities, providers...) from the manifest inside it;
#   then writes com/android/tools/test_config.properties (a test resource), through which
#   Robolectric finds that apk.
set -euo pipefail

MODE=$1
BASEDIR=$2
BUILD=$3

TOOL=${ANDROID_AAPT:-aapt2}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

OUT=$BUILD/android
GEN=$BUILD/generated-sources/aapt
TEST_CONFIG_DIR=$BUILD/generated-test-resources/android/com/android/tools
MERGED_MANIFEST=$OUT/AndroidManifest.xml

case "$TOOL" in aapt|aapt2) ;; *) echo "android-res.sh: ANDROID_AAPT must be aapt2 or aapt" >&2; exit 1 ;; esac
if ! command -v "$TOOL" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ] || ! command -v unzip >/dev/null 2>&1; then
  echo "android-res.sh: needs $TOOL, $FRAMEWORK_RES and unzip; install them with" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

manifest_package() { # package="..." of an AndroidManifest.xml
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

# unpack_list <list file> <dir for unzipped AARs> <class output dir>
# Appends, in dependency order: res/ dirs to $OUT/lib-res-dirs.txt, assets/ dirs to
# $OUT/lib-asset-dirs.txt, manifests to $OUT/lib-manifests.txt, "package has-res" lines to
# $OUT/lib-packages.txt, the unzipped jars to $OUT/jars.txt.
unpack_list() {
  local list=$1 dest=$2 classes=$3 n=0 aar dir pkg jar
  [ -s "$list" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do # (the list has no final newline)
    [ -n "$aar" ] || continue
    n=$((n + 1))
    dir=$dest/$(printf '%03d-%s' "$n" "$(basename "$aar" .aar)")
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$classes"
      echo "$jar" >> "$OUT/jars.txt"
    done
    [ "$dest" = "$OUT/aar" ] || continue # test-only AARs: classes only
    echo "$dir/AndroidManifest.xml" >> "$OUT/lib-manifests.txt"
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      echo "$dir/res" >> "$OUT/lib-res-dirs.txt"
      # an empty R.txt: res/ holds only an empty values.xml (lifecycle 2.5.x, activity...): no R
      # class of its own unless its classes refer to one (r-referenced.txt below)
      if [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ]; then
        [ -z "$pkg" ] || echo "$pkg -" >> "$OUT/lib-packages.txt"
      else
        [ -z "$pkg" ] || echo "$pkg res" >> "$OUT/lib-packages.txt"
      fi
    else
      [ -z "$pkg" ] || echo "$pkg -" >> "$OUT/lib-packages.txt"
    fi
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
      echo "$dir/assets" >> "$OUT/lib-asset-dirs.txt"
    fi
  done < <(tr ':' '\n' < "$list")
  echo "android-res.sh: unpacked $n AARs from $(basename "$list")"
}

if [ "$MODE" = unpack ]; then
  MAIN_LIST=$4
  ALL_LIST=$5
  # (classes unzipped into target/classes by an earlier run stay there until `mvn clean`)
  rm -rf "$OUT/aar" "$OUT/aar-test" "$MERGED_MANIFEST"
  mkdir -p "$OUT/aar" "$OUT/aar-test" "$BUILD/classes" "$BUILD/test-classes"
  for f in jars lib-manifests lib-packages lib-res-dirs lib-asset-dirs; do : > "$OUT/$f.txt"; done
  unpack_list "$MAIN_LIST" "$OUT/aar" "$BUILD/classes"
  main_jars=$(wc -l < "$OUT/jars.txt")
  # test-only AARs (androidx.test:monitor, espresso-idling-resource): classes only
  tr ':' '\n' < "$ALL_LIST" | grep -vxF -f <(tr ':' '\n' < "$MAIN_LIST") | paste -sd: - > "$OUT/test-aars.txt" || true
  unpack_list "$OUT/test-aars.txt" "$OUT/aar-test" "$BUILD/test-classes"

  # R classes to generate: the package of every AAR with resources, plus that of any AAR whose
  # classes name an R class of their own package although the AAR has no res/ of its own
  head -n "$main_jars" "$OUT/jars.txt" | while IFS= read -r jar; do
    unzip -p "$jar" '*.class' 2>/dev/null | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' || true
  done | sed 's#/R\$.*##; s#/#.#g' | sort -u > "$OUT/r-referenced.txt"
  APP_PACKAGE=$(manifest_package "$APP_MANIFEST")
  while read -r pkg has_res; do
    if [ "$has_res" = res ] || grep -qxF "$pkg" "$OUT/r-referenced.txt"; then echo "$pkg"; fi
  done < "$OUT/lib-packages.txt" | grep -vxF "$APP_PACKAGE" | sort -u > "$OUT/r-packages.txt" || true

  # for the manifest merger (properties-maven-plugin reads this file into the build)
  {
    printf 'android.package=%s\n' "$APP_PACKAGE"
    printf 'android.libManifests=%s\n' "$(paste -sd: "$OUT/lib-manifests.txt")"
  } > "$OUT/manifests.properties"
  exit 0
fi

[ "$MODE" = link ] || { echo "android-res.sh: mode must be unpack or link" >&2; exit 1; }
[ -f "$OUT/lib-res-dirs.txt" ] || { echo "android-res.sh: run the unpack step first" >&2; exit 1; }
MANIFEST=$MERGED_MANIFEST
[ -f "$MANIFEST" ] || { echo "android-res.sh: no merged manifest $MANIFEST; using the app's" >&2; MANIFEST=$APP_MANIFEST; }
rm -rf "$OUT/flat" "$GEN" "$OUT/resources.ap_"
mkdir -p "$OUT/flat" "$GEN" "$TEST_CONFIG_DIR"

mapfile -t LIB_RES_DIRS < "$OUT/lib-res-dirs.txt"
EXTRA=$(paste -sd: "$OUT/r-packages.txt")
EXTRA_ARGS=()
[ -z "$EXTRA" ] || EXTRA_ARGS=(--extra-packages "$EXTRA")
ASSET_ARGS=()
[ ! -d "$APP_ASSETS" ] || ASSET_ARGS+=(-A "$APP_ASSETS")
while IFS= read -r d; do ASSET_ARGS+=(-A "$d"); done < "$OUT/lib-asset-dirs.txt"

if [ "$TOOL" = aapt2 ]; then
  # compile every res/ dir to a zip of .flat files, then link them as overlays: with -R the
  # LAST definition of a resource wins, so the libraries go in reverse Maven dependency order
  # (a library overrides those it depends on) and the app last (it overrides all libraries)
  LINK_ARGS=()
  for ((i = ${#LIB_RES_DIRS[@]} - 1; i >= 0; i--)); do
    flat=$OUT/flat/$(basename "$(dirname "${LIB_RES_DIRS[$i]}")").zip
    aapt2 compile --dir "${LIB_RES_DIRS[$i]}" -o "$flat"
    LINK_ARGS+=(-R "$flat")
  done
  aapt2 compile --dir "$APP_RES" -o "$OUT/flat/app.zip"
  LINK_ARGS+=(-R "$OUT/flat/app.zip")
  aapt2 link -I "$FRAMEWORK_RES" --manifest "$MANIFEST" --auto-add-overlay \
    "${LINK_ARGS[@]}" "${ASSET_ARGS[@]}" "${EXTRA_ARGS[@]}" \
    --java "$GEN" -o "$OUT/resources.ap_"
else
  # aapt (v1) rejects three forms that AGP writes into AARs for aapt2; rewrite them to what
  # aapt v1 reads (same meaning):
  #   <id name="x"/>  ("Found tag id where item is expected")  -> <item type="id" name="x"/>
  #   <attr format="float" name="android:alpha"/> inside a declare-styleable (re-typing a
  #     framework attr: 'Attribute "android:alpha" has already been defined') -> <attr name="android:alpha"/>
  #   "@id/x" where x is declared (@+id) only later or in another file
  #     ("No resource found that matches the given name")  -> "@+id/x"
  for d in "${LIB_RES_DIRS[@]}"; do
    find "$d" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  done
  # with several -S aapt takes the FIRST match: the app first, then the libraries in
  # dependency order; --auto-add-overlay lets the later dirs add new resources
  S_ARGS=(-S "$APP_RES")
  for d in "${LIB_RES_DIRS[@]}"; do S_ARGS+=(-S "$d"); done
  aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" \
    "${S_ARGS[@]}" "${ASSET_ARGS[@]}" "${EXTRA_ARGS[@]}" \
    -J "$GEN" -F "$OUT/resources.ap_"
fi

APP_PACKAGE=$(manifest_package "$MANIFEST")
echo "android-res.sh: $TOOL: R.java for $APP_PACKAGE and $(wc -l < "$OUT/r-packages.txt") library packages, $OUT/resources.ap_ ($(basename "$(dirname "$MANIFEST")")/AndroidManifest.xml)"

# Read by org.robolectric.internal.DefaultManifestFactory. Robolectric 4.18.1 reads the first
# three; android_resource_apk is the one it cannot do without (it takes the app's components
# from the manifest inside the apk); android_merged_assets is what AGP also writes, unused by
# 4.18.1, which reads assets from the apk.
cat > "$TEST_CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
android_merged_assets=$APP_ASSETS
EOF
