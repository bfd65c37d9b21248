#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies has put the AARs under target/dependency/<scope>/.
# Unpacks each AAR's classes into target/classes (test-scope ones into target/test-classes), makes R and
# target/resources.ap_ with aapt from src/main/res and every AAR's res, and tells Robolectric where that APK is.
set -e
t=target res= pk=
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/dependency/*/*.aar; do
  d=$t/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  c=$t/classes
  case $a in */test/*) c=$t/test-classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $c; done
  if [ -d $d/res ]; then
    res="$res -S $d/res"
    # aapt v1 can't read the shorthand <id name="x"/>.
    grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  fi
  pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages ${pk#:} -J $t/generated-sources/r -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/generated-sources/r -name '*.java')
echo android_resource_apk=$PWD/$t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
