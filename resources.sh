#!/usr/bin/env bash
# Run by Maven: puts the AARs' classes in target/classes, makes R and the resources with aapt.
set -eu
t=$PWD/target; rm -rf $t/aar $t/gen; mkdir -p $t/aar $t/gen $t/test-classes/com/android/tools
res=(-S src/main/res); pkgs=com.zenritor.business
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a); unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ -z "$(ls -A $d/res 2>/dev/null)" ] || { res+=(-S $d/res); pkgs+=:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-); }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I \
  /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs -J $t/gen -F $t/res.ap_
javac -d $t/classes $(find $t/gen -name '*.java')
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zenritor.business\n' \
  $t/res.ap_ $PWD/src/main/AndroidManifest.xml > $t/test-classes/com/android/tools/test_config.properties
