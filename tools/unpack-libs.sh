#!/bin/bash
# Unpacks the Android libraries that Maven only copies (run by the pom in generate-sources):
# every AAR next to itself, its classes.jar into target/classes; the apklibs' sources and res
# into target/apklib/<name>. Maven puts neither kind on a class path.
set -e
target="$1"
libs="$target/libs"
[ -f "$libs/.unpacked" ] && exit 0
mkdir -p "$target/classes"
find "$libs" -name '*.aar' | while read -r aar; do
	dir="${aar%.aar}"
	unzip -q -o "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes" \
		|| [ $? -eq 11 ] # 11: nothing but META-INF (support-v4 is an empty umbrella)
done
unpack_apklib() {
	rm -rf "$target/apklib/$2" && mkdir -p "$target/apklib"
	unzip -q -o "$libs/$1" 'src/*' 'res/*' -d "$target/apklib/$2"
}
unpack_apklib com/github/chrisbanes/pulltorefresh/library/2.1.1/library-2.1.1.apklib pulltorefresh
# android.util.FloatMath, which the WebView variants use, is gone since API 23.
find "$target/apklib/pulltorefresh/src" -name 'PullToRefreshWebView*.java' -delete
# 2.1.1 calls the refresh listener only when a pull is let go; the app loads its lists through
# setRefreshing(), which later releases make call it too: here it does, from the start, unless the
# list's screen is closing or closed (later releases wait for the header to show, which it never does).
sed -i '/setState(State.MANUAL_REFRESHING, doScroll);/a\
			android.app.Activity screen = getContext() instanceof android.app.Activity ? (android.app.Activity) getContext() : null;\
			if (null != screen && (screen.isFinishing() || screen.isDestroyed())) return;\
			if (null != mOnRefreshListener) mOnRefreshListener.onRefresh(this);\
			else if (null != mOnRefreshListener2) mOnRefreshListener2.onPullDownToRefresh(this);' \
	"$target/apklib/pulltorefresh/src/com/handmark/pulltorefresh/library/PullToRefreshBase.java"
unpack_apklib com/viewpagerindicator/library/2.4.1/library-2.4.1.apklib viewpagerindicator
# LinearLayout has a hidden protected method of the same name: the public one can't override it.
sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' \
	"$target/apklib/viewpagerindicator/src/com/viewpagerindicator/IcsLinearLayout.java"
touch "$libs/.unpacked"
