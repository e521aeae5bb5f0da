#!/bin/sh
# Run by the build before compiling: writes under target/ the poem strings, R.java, the resources
# apk, Robolectric's test_config.properties and the classes of the two aar files Robolectric needs.
# The poem texts are not part of this source: each name that LoveActivity.gethint and
# createContactList read gets a placeholder that names its category and number.
set -e
t=$PWD/target
mkdir -p $t/poems/values $t/r $t/cfg/com/android/tools
awk -F'"' '/data.equals\("/ { c = $2 } /temp = "/ { p = $2 }
	/number = / { n = $0; gsub(/[^0-9]/, "", n); for (i = 1; i <= n + 0; i++) printf "<string name=\"%s%d\">%s %d</string>\n", p, i, c, i }' \
	src/main/java/ganga/kaveri/telkav/LoveActivity.java | { echo '<resources>'; cat; echo '</resources>'; } > $t/poems/values/poems.xml
aapt package -f -m -J $t/r -M src/main/AndroidManifest.xml -S src/main/res -S $t/poems --auto-add-overlay \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=ganga.kaveri.telkav\n' \
	$t/res.apk $PWD/src/main/AndroidManifest.xml > $t/cfg/com/android/tools/test_config.properties
for a in monitor espresso-idling-resource; do mkdir -p $t/aar/$a; (cd $t/aar/$a && jar xf ../$a.aar classes.jar); done
