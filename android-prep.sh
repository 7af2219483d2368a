#!/bin/bash
# Run by Maven (initialize phase) after maven-dependency-plugin copied all AARs to target/aar-files.
#  - unpacks each AAR; its classes.jar (and libs/*.jar) are extracted into target/classes, so they are on
#    the compile and test class path of kotlinc, kapt, javac and surefire
#  - generates R.java (app + every library package) and target/resources.ap_ with Debian's aapt2
#  - writes com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
# always start from scratch: stale app classes in target/classes (e.g. hilt_aggregated_deps) break kapt/Hilt
rm -rf "$T/aar" "$T/generated-sources" "$T/classes" "$T/kotlin-classes" "$T/kaptStubs" "$T/kapt-output"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
FLATS=(); PKGS=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # androidx.core >= 1.7 uses android:lStar (API 31), unknown to Debian's framework-res (API 29): drop it here,
    # and alias the R field the library code reads (X_android_lStar) to the library attr (X_lStar) below
    { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i -e 's#<attr name="android:lStar"[^>]*/>##g' -e 's#android:lStar="[^"]*"##g'
    aapt2 compile --dir "$d/res" -o "$d/res.flata"
    FLATS+=(-R "$d/res.flata")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
aapt2 compile --dir src/main/res -o "$T/aar/app-res.flata"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# framework-res is API 29, which has no <queries> (API 30): --warn-manifest-validation lets the manifest keep it
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay --warn-manifest-validation \
  "${FLATS[@]}" -R "$T/aar/app-res.flata" "${ASSETS[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -o "$T/resources.ap_"
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^(\s*public static (final )?int )([A-Za-z0-9_]+)_lStar(\s*=[^;]+;)/&\n\1\3_android_lStar\4/' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
# the mods host stand-in's self-signed certificate for mods-host.example, and the trust store that names it
if [ ! -f "$T/mods-host.p12" ]; then
  keytool -genkeypair -alias mods-host -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=mods-host.example -ext SAN=dns:mods-host.example \
    -keystore "$T/mods-host.p12" -storetype PKCS12 -storepass mods-host -keypass mods-host
fi
