#!/bin/sh
# Run by Maven (generate-sources) after the dependency plugin copied every AAR into target/aar/<scope>/.
# AAR classes go onto the class path; AAR res/ are compiled with the app's res/ by aapt (v1) into R.java + a resource APK.
set -e
T=target
for a in $T/aar/test/*.aar; do [ -f "$a" ] && unzip -qo "$a" classes.jar -d "${a%.aar}" && unzip -qo "${a%.aar}/classes.jar" -d $T/test-classes; done
S= P=
for a in $T/aar/compile/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"; unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${P#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<E
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.symevia.crowntiara
E
