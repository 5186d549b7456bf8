#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Copies src/main/java to target/src-main, the source root that kotlinc and javac read.
2. Puts the classes of every AAR (copied to target/aars and target/aars-test by the dependency
   plugin) on the class path: main ones into target/classes, test-only ones into target/test-classes.
3. Merges the app's res with every library's res (patched for Debian's aapt v1), compiles them with
   aapt into target/resources.ap_ and writes R.java for the app and each library package.
4. Points Robolectric at the resource apk and the manifest (test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def copy_sources():
    src, dst = os.path.join(base, 'src/main/java'), os.path.join(target, 'src-main')
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)


def extract_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for n in jars:
            tmp = os.path.join(target, 'tmp.jar')
            with open(tmp, 'wb') as f:
                f.write(z.read(n))
            with zipfile.ZipFile(tmp) as j:
                for e in j.namelist():
                    if e.endswith('.class') and not e.startswith('META-INF/') or e.endswith('.kotlin_module'):
                        j.extract(e, out)
            os.remove(tmp)


def patch_values(text, macros):
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    text = re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    for m in re.finditer(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text):
        macros['@dimen/' + m.group(1)] = '@fraction/' + m.group(1)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    return text


def patch_res(res, macros):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            with open(p, encoding='utf-8') as fh:
                text = fh.read()
            orig = text
            if os.path.basename(root).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros['@macro/' + m.group(1)] = m.group(2)
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                text = patch_values(text, macros)
            if os.path.basename(root).startswith('layout'):
                text = re.sub(r'"@id/', '"@+id/', text)
            if f == 'color_state_list_item.xml' or 'ColorStateListItem' in text:
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
            if text != orig:
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(text)


def inline_macros(res, macros):
    if not macros:
        return
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(root, f)
                with open(p, encoding='utf-8') as fh:
                    text = fh.read()
                new = re.sub(r'@(macro|dimen)/[A-Za-z0-9_]+\b', lambda m: macros.get(m.group(0), m.group(0)), text)
                if new != text:
                    with open(p, 'w', encoding='utf-8') as fh:
                        fh.write(new)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        return re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)


def build_resources(aars):
    lib_res_root = os.path.join(target, 'aar-res')
    shutil.rmtree(lib_res_root, ignore_errors=True)
    res_dirs, packages, macros = [], [], {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not names:
                continue
            out = os.path.join(lib_res_root, os.path.basename(aar)[:-4])
            z.extractall(out, names)
        patch_res(os.path.join(out, 'res'), macros)
        res_dirs.append(os.path.join(out, 'res'))
        packages.append(aar_package(aar))
    app_res = os.path.join(base, 'src/main/res')
    for d in res_dirs:
        inline_macros(d, macros)
    gen = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    assets = os.path.join(base, 'src/main/assets')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK, '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-m', '-J', gen, '--extra-packages', ':'.join(sorted(set(packages))),
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    for root, _, files in os.walk(gen):
        for f in files:
            if f == 'R.java':
                add_lstar_field(os.path.join(root, f))


def add_lstar_field(path):
    with open(path, encoding='utf-8') as fh:
        text = fh.read()
    m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', text)
    if m and 'ColorStateListItem_android_lStar' not in text:
        text = text.replace(m.group(0), m.group(0) + '\n        public static final int ColorStateListItem_android_lStar = '
                            + m.group(1) + ';')
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write(text)


def write_test_config():
    d = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.tools.control.center.simplecontrol.ios26\n')


def main():
    copy_sources()
    main_dir, test_dir = os.path.join(target, 'aars'), os.path.join(target, 'aars-test')
    main_aars = sorted(os.path.join(main_dir, f) for f in os.listdir(main_dir) if f.endswith('.aar'))
    test_aars = sorted(os.path.join(test_dir, f) for f in os.listdir(test_dir)
                       if f.endswith('.aar') and not os.path.exists(os.path.join(main_dir, f)))
    stamp = os.path.join(target, 'aars.extracted')
    if not os.path.exists(stamp):
        for aar in main_aars:
            extract_classes(aar, os.path.join(target, 'classes'))
        for aar in test_aars:
            extract_classes(aar, os.path.join(target, 'test-classes'))
        open(stamp, 'w').close()
    build_resources(main_aars)
    write_test_config()


main()
