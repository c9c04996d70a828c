#!/usr/bin/env bash
# Android build steps that Maven lacks; run by exec-maven-plugin in generate-sources, after
# dependency:build-classpath wrote the AAR paths to target/aars-main.txt and target/aars-all.txt.
#  0. copies src/main/java minus the paths listed in compile-excludes.txt to target/src-main,
#     the source folder that pom.xml compiles (kotlinc and javac);
#  1. unpacks each AAR to target/aar/<group>.<artifact>-<version>/, fixing its res/ for aapt 1;
#  2. unzips the classes.jar (and libs/*.jar) of each AAR into target/classes (test-only AARs:
#     target/test-classes), so they are on the compile and the test class path;
#  3. aapt: R.java of the app package (from the manifest) into target/generated-sources/r and
#     the resources APK target/resources.ap_ (for Robolectric), from src/main/res + all AAR res;
#  4. R.java for each package in $3 (':'-separated) and of each AAR with an R.txt: subclasses
#     of the app's R, so all R classes share the app's ids.
# Needs: apt-get install aapt android-framework-res unzip   (perl is in every Debian)
# Usage: android-res.sh <all|classes|res> <basedir> <build dir> [extra R packages]
#   all = steps 0-4; classes = steps 1-2; res = steps 0, 1, 3, 4
set -euo pipefail
mode=$1; base=$2; target=$3; extra=${4:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip perl; do
  command -v $t >/dev/null || { echo "android-res.sh: $t missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-res.sh: $framework missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$target/aar" "$target/classes" "$target/test-classes"

# 0. compile-excludes.txt: one path a line, relative to src/main/java; '#' starts a comment;
#    a path ending in '/' stands for a whole folder
if [ "$mode" != classes ]; then
  excludes=$base/compile-excludes.txt; [ -f "$excludes" ] || excludes=/dev/null
  rm -rf "$target/src-main"; mkdir -p "$target/src-main"
  (cd "$base/src/main/java" && find . -type f | sed 's#^\./##' | awk '
     FILENAME == ARGV[1] { sub(/#.*/, ""); gsub(/^[ \t]+|[ \t]+$/, ""); if ($0 != "") ex[$0]; next }
     { for (e in ex) if ($0 == e || (e ~ /\/$/ && index($0, e) == 1)) next; print }' "$excludes" - \
   | tar -cf - -T -) | tar -xf - -C "$target/src-main"
  echo "android-res.sh: $(find "$target/src-main" -type f | wc -l) source files in target/src-main"
fi

# android: attributes known to the API-29 framework-res; newer ones (lStar...) are renamed or dropped
export FW_ATTRS=$target/aar/.framework-attrs
[ -s "$FW_ATTRS" ] || aapt dump resources "$framework" \
  | sed -n 's#.* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$FW_ATTRS"

# rewrites in place what aapt 1 rejects in an AAR's res/ (AARs are made for aapt 2):
#  <macro> (inlined where used); <id name="x"/> (-> <item type="id">); <dimen> with a % value;
#  @id/x used before its @+id/x (-> @+id/x outside values/); format="" on an android: attr;
#  android: attrs newer than API 29 (android_X in styleables, so R keeps the field; dropped elsewhere).
# Resource folders for API 30+ (values-v31...) are left out by aapt --max-res-version 29.
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.xml' -print0 | perl -0 -e '
    my (%m, %s, %fw); my @files = <STDIN>; chomp @files;
    open(my $a, "<", $ENV{FW_ATTRS}) or die "$ENV{FW_ATTRS}: $!"; { local $/ = "\n"; chomp(my @a = <$a>); @fw{@a} = (); }
    for my $f (@files) { open(my $h, "<", $f) or die "$f: $!"; local $/; $s{$f} = <$h>;
      $m{$1} = $2 while $s{$f} =~ m{<macro name="([^"]+)">(.*?)</macro>}gs; }
    for my $f (@files) { my $t = $s{$f};
      $t =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
      for (1..5) { $t =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "$f: no macro $1\n"}ge; }
      $t =~ s{<id name="([^"]+)"\s*(/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
      $t =~ s{<dimen name="([^"]+)">\s*([-\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
      $t =~ s{="\@id/}{="\@+id/}g unless $f =~ m{/values[^/]*/[^/]+$};
      $t =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;
      $t =~ s{(<attr\b[^>]*\bname="android:[^"]*")\s+format="[^"]*"}{$1}g;
      my %new; $t =~ s{<attr name="android:(\w+)"\s*/>}{exists $fw{$1} ? $& : ($new{$1} = "<attr name=\"android_$1\"/>")}ge;
      $t =~ s{<resources([^>]*)>}{"<resources$1>" . join("", map { "<attr name=\"android_$_\" format=\"reference|color|float|dimension|integer|string|boolean|fraction\"/>" } sort keys %new)}e if %new;
      $t =~ s{\s*<item name="android:(\w+)">[^<]*</item>}{exists $fw{$1} ? $& : ""}ge;
      $t =~ s{\s+android:(\w+)="[^"]*"}{exists $fw{$1} ? $& : ""}ge;
      next if $t eq $s{$f}; open(my $h, ">", $f) or die "$f: $!"; print $h $t; close $h; }'
}

# prints the folder of each AAR listed (':'-separated) in file $1, unpacking it on first use
aar_dirs() {
  { tr ':' '\n' < "$1"; echo; } | while read -r f; do   # echo: the file has no final newline
    [ -n "$f" ] || continue
    d=$target/aar/$(basename "$(dirname "$(dirname "$(dirname "$f")")")").$(basename "$f" .aar)
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fix_res "$d/res"; touch "$d/.done"
    fi
    echo "$d"
  done
}
aar_dirs "$target/aars-main.txt" > "$target/aar/main.list"
aar_dirs "$target/aars-all.txt" > "$target/aar/all.list"
mapfile -t main < "$target/aar/main.list"
mapfile -t all < "$target/aar/all.list"

classes_into() {  # $1: class folder; then AAR folders
  local out=$1 d j; shift
  for d in "$@"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
  done
}
if [ "$mode" != res ]; then
  classes_into "$target/classes" "${main[@]}"
  testonly=()
  for d in "${all[@]}"; do [[ " ${main[*]} " == *" $d "* ]] || testonly+=("$d"); done
  classes_into "$target/test-classes" "${testonly[@]}"
fi
[ "$mode" != classes ] || exit 0

# aapt: the app's res first (it wins over the libraries), then each AAR's res
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
app=$(pkg_of "$base/src/main/AndroidManifest.xml")
res=(-S "$base/src/main/res")
pkgs=${extra//:/ }
for d in "${main[@]}"; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=" $(pkg_of "$d/AndroidManifest.xml")"; fi
done
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
cmd=(aapt package -f -m --auto-add-overlay --max-res-version 29
     -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" "${assets[@]}"
     -J "$gen" -F "$target/resources.ap_")
echo "${cmd[*]}"
"${cmd[@]}"

# the other R classes: subclasses of the app's R (inner classes made non-final). Library code
# reads e.g. androidx.appcompat.R$attr.x: the JVM finds the field in the app's R$attr.
appR=$gen/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$appR")
for p in $(printf '%s\n' $pkgs | sort -u); do
  [ "$p" != "$app" ] || continue
  f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "    public static class $t extends $app.R.$t {}"; done
    echo "}"; } > "$f"
done
