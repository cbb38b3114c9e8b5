# Called by the build with every AAR: unpacks each, puts its classes in target/classes,
# then makes R (the app's and each AAR's) and the resource apk target/app.ap_ with aapt.
set -e
res=""
packages=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
mkdir -p target/r
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -J target/r \
    -F target/app.ap_ -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}"
javac -nowarn -encoding UTF-8 -d target/classes $(find target/r -name R.java)
