#!/usr/bin/env python3
"""Prepares what the Maven build needs (see README.md, "Build").

1. Fetches every library of tools/deps.list (a flat, pinned graph; Maven's own transitive
   resolution fails on androidx AARs) with `mvn dependency:copy-dependencies`.
2. Extracts each AAR's classes.jar (and libs/*.jar) and installs it into the local Maven
   repository under the group local.quaririx.deps; plain jars keep their own coordinates.
   One aggregator POM, local.quaririx.deps:all:1, depends on all of them: pom.xml uses it.
3. Packages the resources with Debian's aapt: the app's res/ first, then every library's res/,
   with the ids that R.java holds (a public.xml derived from it), and one merged manifest.
   Writes the library R classes and Robolectric's test_config.properties.
4. Links the files of the build set (build.sources) into target/build-src, which both
   kotlinc and javac compile.
"""
import glob
import hashlib
import os
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
DEPS = os.path.join(TARGET, "deps")
M2 = os.path.join(os.path.expanduser("~"), ".m2", "repository")
GROUP = "local.quaririx.deps"


def run(cmd, **kw):
    print("+", " ".join(cmd) if isinstance(cmd, list) else cmd, flush=True)
    subprocess.run(cmd, check=True, **kw)


def read_deps(name="deps.list"):
    deps = []
    with open(os.path.join(ROOT, "tools", name)) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                g, a, v, packaging = line.split(":")
                deps.append((g, a, v, packaging))
    return deps


def fetch(deps):
    """Copies every artifact of the flat list, without transitive ones, into target/deps/files."""
    files = os.path.join(DEPS, "files")
    stamp = os.path.join(DEPS, "fetched.stamp")
    want = hashlib.sha1(repr(deps).encode()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == want:
        return files
    os.makedirs(DEPS, exist_ok=True)
    entries = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{p}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>\n" for g, a, v, p in deps)
    with open(os.path.join(DEPS, "pom.xml"), "w") as f:
        f.write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0">
<modelVersion>4.0.0</modelVersion><groupId>{GROUP}</groupId><artifactId>fetch</artifactId>
<version>1</version><packaging>pom</packaging><dependencies>
{entries}</dependencies></project>
""")
    shutil.rmtree(files, ignore_errors=True)
    run(["mvn", "-B", "-q", "-f", os.path.join(DEPS, "pom.xml"),
         "org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies",
         "-DoutputDirectory=" + files, "-Dmdep.prependGroupId=true"])
    with open(stamp, "w") as f:
        f.write(want)
    return files


def artifact_file(files, g, a, v, p):
    return os.path.join(files, f"{g}.{a}-{v}.{p}")


def install(path, g, a, v, pom_deps=None, packaging="jar"):
    """Writes an artifact straight into the local repository (a locally installed artifact)."""
    d = os.path.join(M2, *g.split("."), a, v)
    os.makedirs(d, exist_ok=True)
    if path:
        write_if_changed(os.path.join(d, f"{a}-{v}.jar"), open(path, "rb").read())
    deps = "".join(
        f"<dependency><groupId>{dg}</groupId><artifactId>{da}</artifactId><version>{dv}</version>"
        f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
        f"</exclusions></dependency>\n" for dg, da, dv in (pom_deps or []))
    write_if_changed(os.path.join(d, f"{a}-{v}.pom"), f"""<project xmlns="http://maven.apache.org/POM/4.0.0">
<modelVersion>4.0.0</modelVersion><groupId>{g}</groupId><artifactId>{a}</artifactId>
<version>{v}</version><packaging>{packaging}</packaging><dependencies>
{deps}</dependencies></project>
""".encode())


def write_if_changed(dst, data):
    """Replaces dst atomically, and only when it differs: other builds on this machine may be reading it."""
    if os.path.exists(dst) and open(dst, "rb").read() == data:
        return
    tmp = f"{dst}.{os.getpid()}.tmp"
    with open(tmp, "wb") as f:
        f.write(data)
    os.replace(tmp, dst)


def extract(deps, files, aggregator="all"):
    """Unpacks the AARs and installs their classes under one aggregator POM; returns the AARs' folders."""
    libs = []
    aggregated = []
    aars = os.path.join(DEPS, "aars")
    for g, a, v, p in deps:
        src = artifact_file(files, g, a, v, p)
        if p == "jar":
            aggregated.append((g, a, v))
            continue
        out = os.path.join(aars, f"{g}.{a}-{v}")
        if not os.path.isdir(out):
            with zipfile.ZipFile(src) as z:
                z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + sorted(glob.glob(os.path.join(out, "libs", "*.jar")))
        for i, jar in enumerate(j for j in jars if os.path.exists(j)):
            name = f"{g}.{a}" + ("" if i == 0 else f".libs{i}")
            install(jar, GROUP, name, v)
            aggregated.append((GROUP, name, v))
        libs.append((g, a, v, out))
    install(None, GROUP, aggregator, "1", aggregated, packaging="pom")
    return libs


def main():
    deps, test_deps = read_deps(), read_deps("test-deps.list")
    files = fetch(deps + test_deps)
    libs = extract(deps, files)
    extract(test_deps, files, "test")
    import resources
    resources.package(libs)
    import sources
    sources.link()


if __name__ == "__main__":
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    main()
