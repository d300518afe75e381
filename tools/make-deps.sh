#!/bin/bash
# Rewrites the flat library list in pom.xml (between the two "generated" markers) from tools/roots.txt.
# aapt links against Debian's framework-res.apk (API 29): androidx.core stays at 1.6.0 (1.7.0+ declares
# android:lStar), appcompat at 1.3.1 (1.4+ needs core 1.7), activity at 1.3.1 (1.5+ needs core 1.8).
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
PIN=androidx.core:core:1.6.0,androidx.core:core-ktx:1.6.0,androidx.appcompat:appcompat:1.3.1,androidx.appcompat:appcompat-resources:1.3.1,androidx.activity:activity:1.3.1 \
DROP=com.android.support \
python3 tools/aar-closure.py $(cat tools/roots.txt) > target/deps.xml || exit 1
python3 - <<'PY'
import re
pom = open('pom.xml').read()
deps = open('target/deps.xml').read()
a, b = '<!-- generated: tools/make-deps.sh -->', '<!-- end of generated list -->'
pom = pom[:pom.index(a) + len(a)] + '\n' + deps + '    ' + pom[pom.index(b):]
open('pom.xml', 'w').write(pom)
PY
