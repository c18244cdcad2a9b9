#!/usr/bin/env bash
# Android resources and sources for a plain Maven build (run by exec-maven-plugin in generate-sources):
#  1. lays target/app-src: links to src/main/java, less the files the README lists as still out of
#     the build, and to stubs/android;
#  2. explodes every AAR listed in target/aar-{main,test}.path (written by dependency:build-classpath),
#     puts its classes.jar (and libs/*.jar) into target/classes (test AARs: target/test-classes);
#  3. runs Debian's aapt over src/main/res + every AAR's res: R.java for the app package, the
#     extra packages below and each AAR's package; resources apk target/resources.ap_;
#  4. writes com/android/tools/test_config.properties so Robolectric (binary mode) uses that apk.
# Needs Debian packages aapt and android-framework-res (installed here when missing and run as root).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PACKAGES=com.evtavo.thinkim:com.renvenix.x431.diag:com.us.evtavo
have() { command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ]; }
if ! have && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
  echo "android-res.sh: installing Debian packages aapt android-framework-res unzip" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
have || { echo "android-res.sh: needs Debian packages aapt, android-framework-res and unzip" >&2; exit 1; }

# sources: the README's section "Files still out of the build" names them (a path ending in / is a folder)
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
cp -rs "$PWD/src/main/java/." "$T/app-src/"
[ -d stubs/android ] && cp -rs "$PWD/stubs/android/." "$T/app-src/"
sed -n '/^## Files still out of the build/,/^## [^F]/p' README.md | sed -n 's/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' |
  while read -r out; do rm -rf "$T/app-src/$out"; done

rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=$EXTRA_PACKAGES n=0
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  IFS=: read -r -a aars < <(cat "$T/aar-$scope.path"; echo)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1)); d=$T/aar/$(printf %02d $n)-$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    rm -f "$out/META-INF/MANIFEST.MF"
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt 1 rejects three things AAPT2 accepts; rewrite them, same meaning: a format on a framework
      # attr (constraintlayout 2.x), <id name=".."/> (lifecycle 2.6, savedstate 1.2) and @id/ before
      # its @+id/ in the same layout (material)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/<id name=/<item type="id" name=/g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's/="@id\//="@+id\//g' {} +
      res+=(-S "$d/res")
    fi
    # an R class for each AAR whose code uses one (non-empty R.txt)
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs=$pkgs:$p
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$pkgs" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
echo "android-res.sh: $n AARs, R packages: ${pkgs//:/ }"
