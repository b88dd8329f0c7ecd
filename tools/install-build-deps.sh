#!/usr/bin/env bash
# Installs the Debian packages the Maven build needs, if missing:
#   aapt                  - /usr/bin/aapt2 (used by default) and /usr/bin/aapt
#   android-framework-res - /usr/share/android-framework-res/framework-res.apk (API 29), linked against
#   unzip                 - tools/android-res.sh unpacks the AARs with it
set -euo pipefail
need=()
{ command -v aapt2 && command -v aapt; } >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  sudo=""
  [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y "${need[@]}"
fi
aapt2 version
