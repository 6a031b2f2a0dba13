#!/bin/bash
# The Android steps Maven lacks: unpacks each aar's classes into target/classes (jetifying the one
# built on the support library), then aapt2 makes the R classes and the resource APK that
# Robolectric reads. Args: the dependency classpath, the jetifier classpath.
set -e
t=target
mkdir -p $t/aar $t/flat $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
libs=() packages=()
for aar in ${1//:/ }; do
    [[ $aar == *.aar ]] || continue
    name=$(basename $aar .aar)
    if [[ $name == view-pager-transforms* ]]; then
        java -cp "$2" build/Jetify.java $aar $t/$name.aar
        aar=$t/$name.aar
    fi
    rm -rf $t/aar/$name && unzip -qo $aar -d $t/aar/$name
    [ ! -f $t/aar/$name/classes.jar ] || unzip -qqo $t/aar/$name/classes.jar -d $t/classes
    packages+=($(grep -o 'package="[^"]*"' $t/aar/$name/AndroidManifest.xml | cut -d'"' -f2))
    if [ -d $t/aar/$name/res ]; then
        aapt2 compile --dir $t/aar/$name/res -o $t/flat/$name.zip
        libs+=(-R $t/flat/$name.zip)
    fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    "${libs[@]}" -R $t/flat/app.zip --auto-add-overlay --java $t/generated-sources/r \
    --extra-packages $(IFS=:; echo "${packages[*]}") -o $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.jalvolor.livetvhdsports
END
