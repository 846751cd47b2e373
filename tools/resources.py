#!/usr/bin/env python3
"""Packages the app's and the libraries' resources with Debian's aapt, for Robolectric.

- The app's res/ (src/main/res) plus a values/public.xml derived from R.java, so that every resource
  keeps the id that R.java holds; then each library's res/, as overlays in one package.
- One manifest: src/main/AndroidManifest.xml with the libraries' components merged into it. As Gradle
  does, its package becomes the application id (BuildConfig.APPLICATION_ID), while R stays in the
  manifest's own package (android_custom_package).
- The libraries' R classes (androidx.core.R, ...), with the ids of that one aapt run.
- com/android/tools/test_config.properties, through which Robolectric finds the package.

Debian's aapt (framework API 29) can't read aapt2's `<id name=.../>` shorthand (rewritten as
`<item type="id" .../>`) nor the API 31 attribute android:lStar (left out for aapt; the library R
classes take its id from the library's own R.txt).
"""
import os
import re
import shutil
import subprocess
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
GEN = os.path.join(TARGET, "res-gen")
LIB_R = os.path.join(TARGET, "generated-sources", "lib-r")
TEST_RES = os.path.join(TARGET, "generated-test-resources")
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "de.quaririx.app"
APP_RES = os.path.join(ROOT, "src", "main", "res")
APP_MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_R_DIR = os.path.join(ROOT, "src", "main", "java", "de", "quaririx", "app")
APPLICATION_ID = re.search(r'APPLICATION_ID = "([^"]+)"',
                           open(os.path.join(APP_R_DIR, "BuildConfig.java"), encoding="utf-8").read()).group(1)
ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
NEWER_ATTRS = ("android:lStar",)


def app_r_ids():
    """(type, name) -> id from R.java (and any pieces R.N.java not merged yet)."""
    ids = {}
    for fn in sorted(os.listdir(APP_R_DIR)):
        if not re.fullmatch(r"R(\.\d+)?\.java", fn):
            continue
        kind = None
        for line in open(os.path.join(APP_R_DIR, fn), encoding="utf-8"):
            m = re.search(r"class (\w+)\s*\{", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
                continue
            m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)", line)
            if m and kind:
                ids.setdefault((kind, m.group(1)), int(m.group(2), 0))
    return ids


def defined_resources(res_dir):
    """(type, name) of every resource a res/ folder defines."""
    found = set()
    if not os.path.isdir(res_dir):
        return found
    for folder in os.listdir(res_dir):
        kind = folder.split("-")[0]
        path = os.path.join(res_dir, folder)
        for fn in os.listdir(path):
            if kind != "values":
                found.add((kind, fn.split(".")[0]))
                if fn.endswith(".xml"):
                    for m in re.finditer(r'@\+id/(\w+)', open(os.path.join(path, fn), encoding="utf-8").read()):
                        found.add(("id", m.group(1)))
                continue
            for el in ET.parse(os.path.join(path, fn)).getroot():
                tag = el.tag
                name = el.get("name")
                if tag == "item":
                    tag = el.get("type")
                elif tag in ("string-array", "integer-array"):
                    tag = "array"
                elif tag == "declare-styleable":
                    continue
                if name and tag:
                    found.add((tag, name.replace(".", "_")))
    return found


def app_res():
    """Copies src/main/res and adds values/public.xml with the ids of R.java."""
    out = os.path.join(GEN, "app-res")
    shutil.rmtree(out, ignore_errors=True)
    if os.path.isdir(APP_RES):
        shutil.copytree(APP_RES, out)
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    defined = defined_resources(out)
    ids = app_r_ids()
    missing = sorted(k for k in ids if k not in defined)
    if missing:
        print(f"resources: {len(missing)} R.java entries have no resource, e.g. {missing[:5]}")
    with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
            if (kind, name) in defined:
                f.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        f.write("</resources>\n")
    return out, ids


def lib_res(name, res_dir):
    """A library's res/, with what this aapt can't read rewritten."""
    out = os.path.join(GEN, "lib-res", name)
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(res_dir, out)
    for folder in os.listdir(out):
        for fn in os.listdir(os.path.join(out, folder)):
            path = os.path.join(out, folder, fn)
            if not fn.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            fixed = re.sub(r"<id\s+name=", '<item type="id" name=', text)
            fixed = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r'\1/>', fixed)
            for attr in NEWER_ATTRS:
                fixed = re.sub(r'\s*<attr name="%s"\s*/>' % re.escape(attr), "", fixed)
                fixed = re.sub(r'\s*%s="[^"]*"' % re.escape(attr), "", fixed)
                fixed = re.sub(r'\s*<item name="%s">[^<]*</item>' % re.escape(attr), "", fixed)
            if fixed != text:
                open(path, "w", encoding="utf-8").write(fixed)
    return out


def lib_package(aar_dir):
    return ET.parse(os.path.join(aar_dir, "AndroidManifest.xml")).getroot().get("package")


def merge_manifest(libs):
    """The app's manifest with the libraries' permissions and components."""
    ET.register_namespace("android", ANDROID)
    ET.register_namespace("tools", TOOLS)
    if os.path.exists(APP_MANIFEST):
        app = ET.parse(APP_MANIFEST).getroot()
    else:
        app = ET.fromstring(f'<manifest xmlns:android="{ANDROID}" package="{APP_PACKAGE}">'
                           f'<application/></manifest>')
    application = app.find("application")
    names = {el.get(f"{{{ANDROID}}}name") for el in app.iter()}
    for _, _, _, aar_dir in libs:
        path = os.path.join(aar_dir, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        lib = ET.parse(path).getroot()
        package = lib.get("package")
        for el in list(lib.findall("uses-permission")) + list(lib.find("application") or []):
            if el.get(f"{{{TOOLS}}}node") == "remove":
                continue
            name = el.get(f"{{{ANDROID}}}name")
            if name and name.startswith("."):
                name = package + name
                el.set(f"{{{ANDROID}}}name", name)
            if el.tag not in ("uses-permission", "activity", "activity-alias", "service", "receiver", "provider"):
                continue
            if name in names:
                # As Android's manifest merger does: a component that several libraries declare
                # (androidx.startup's InitializationProvider) gets each one's meta-data, such as
                # work-runtime's WorkManagerInitializer.
                have = next((c for c in application if c.get(f"{{{ANDROID}}}name") == name), None)
                if have is not None and have.tag == el.tag:
                    known = {c.get(f"{{{ANDROID}}}name") for c in have}
                    for child in el:
                        if child.get(f"{{{TOOLS}}}node") != "remove" and child.get(f"{{{ANDROID}}}name") not in known:
                            known.add(child.get(f"{{{ANDROID}}}name"))
                            have.append(child)
                continue
            names.add(name)
            (app if el.tag == "uses-permission" else application).append(el)
    app.set("package", APPLICATION_ID)
    text = ET.tostring(app, encoding="unicode").replace("${applicationId}", APPLICATION_ID)
    text = re.sub(r'\s+tools:\w+="[^"]*"', "", text)
    out = os.path.join(GEN, "AndroidManifest.xml")
    with open(out, "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n' + text)
    return out


def read_symbols(path):
    """R.txt: (type, name) -> int or list of ints."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        jtype, kind, name, value = parts
        if jtype == "int[]":
            symbols[(kind, name)] = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
        else:
            symbols[(kind, name)] = int(value.strip(), 0)
    return symbols


def write_lib_r(package, lib_symbols, merged):
    """One library's R class with the ids of the merged package."""
    types = {}
    for (kind, name), value in lib_symbols.items():
        if kind == "styleable":
            continue
        types.setdefault(kind, {})[name] = merged.get((kind, name), value)
    # styleables: entries re-sorted by their merged ids, as aapt lays them out
    for (kind, name), value in lib_symbols.items():
        if kind != "styleable" or not isinstance(value, list):
            continue
        attrs = []
        prefix = name + "_"
        for (k2, n2), idx in lib_symbols.items():
            if k2 == "styleable" and isinstance(idx, int) and n2.startswith(prefix):
                attr = n2[len(prefix):]
                if attr.startswith("android_"):
                    attr_id = value[idx] if idx < len(value) else 0
                else:
                    attr_id = merged.get(("attr", attr), 0)
                    if not isinstance(attr_id, int):
                        attr_id = 0
                if idx < len(value):
                    attrs.append((attr_id, n2))
        attrs.sort()
        styleables = types.setdefault("styleable", {})
        styleables[name] = [a for a, _ in attrs]
        for i, (_, n2) in enumerate(attrs):
            styleables[n2] = i
    lines = [f"package {package};", "", "public final class R {", "    private R() {}"]
    for kind in sorted(types):
        lines.append(f"    public static final class {kind} {{")
        for name, value in types[kind].items():
            if isinstance(value, list):
                body = ", ".join(f"0x{v:08x}" for v in value)
                lines.append(f"        public static int[] {name} = {{ {body} }};")
            else:
                lines.append(f"        public static int {name} = 0x{value:08x};")
        lines.append("    }")
    lines.append("}")
    out = os.path.join(LIB_R, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    text = "\n".join(lines) + "\n"
    if not os.path.exists(out) or open(out, encoding="utf-8").read() != text:
        with open(out, "w", encoding="utf-8") as f:
            f.write(text)


def package(libs):
    os.makedirs(GEN, exist_ok=True)
    res_dirs = []
    app_dir, app_ids = app_res()
    res_dirs.append(app_dir)
    for g, a, v, aar_dir in libs:
        if os.path.isdir(os.path.join(aar_dir, "res")) and os.listdir(os.path.join(aar_dir, "res")):
            res_dirs.append(lib_res(f"{g}.{a}", os.path.join(aar_dir, "res")))
    manifest = merge_manifest(libs)
    java_out = os.path.join(GEN, "aapt-java")
    shutil.rmtree(java_out, ignore_errors=True)
    os.makedirs(java_out)
    apk = os.path.join(GEN, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK_RES, "-J", java_out,
           "--output-text-symbols", GEN, "-F", apk]
    for d in res_dirs:
        cmd += ["-S", d]
    print("+ aapt package ... (%d res folders)" % len(res_dirs), flush=True)
    if subprocess.run(cmd).returncode != 0:
        raise SystemExit("aapt failed on the resources above")
    merged = read_symbols(os.path.join(GEN, "R.txt"))
    wrong = [(k, n) for (k, n), v in app_ids.items() if (k, n) in merged and merged[(k, n)] != v]
    if wrong:
        raise SystemExit(f"aapt gave other ids than R.java for {wrong[:10]}")
    done = {}
    for g, a, v, aar_dir in libs:
        r_txt = os.path.join(aar_dir, "R.txt")
        pkg = lib_package(aar_dir)
        if os.path.exists(r_txt) and os.path.getsize(r_txt) and pkg != APP_PACKAGE:
            done.setdefault(pkg, {}).update(read_symbols(r_txt))
    for pkg, symbols in done.items():
        write_lib_r(pkg, symbols, merged)
    props = os.path.join(TEST_RES, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={APP_PACKAGE}\n")
    print(f"resources: {len(res_dirs)} res folders, {len(done)} library R classes")
