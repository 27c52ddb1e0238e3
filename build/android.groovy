// Android steps of the Maven build, run by gmavenplus in the initialize phase:
// 1. stages src/main/java into target/staged-src, less the files that README.md leaves out;
// 2. unpacks each AAR and puts its classes.jar on the class path (Maven has no AAR handler);
// 3. hides META-INF/*.kotlin_module entries newer than Kotlin 1.7.22 can read;
// 4. runs Debian's aapt: R for the app and the libraries, and the resource APK;
// 5. writes Robolectric's test_config.properties.
import java.nio.file.*
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir.toPath()
def target = Paths.get(project.build.directory)

// 1. Staged sources
def leftOut = [] as Set
def inList = false
base.resolve('README.md').toFile().eachLine { line ->
    if (line.startsWith('## ')) inList = line.startsWith('## Left out of the build')
    def m = line =~ /^- `(src\/main\/java\/[^`]+)`/
    if (inList && m) leftOut << m[0][1]
}
// -Dstage.all=true compiles every file, to list what still fails
if (session.userProperties['stage.all'] == 'true') leftOut.clear()
def src = base.resolve('src/main/java')
def staged = Paths.get(project.properties['staged.src'])
// Copies only what changed (keeping times), so Kotlin's incremental compilation sees real changes.
def sync = { Path from, Path to ->
    Files.createDirectories(to.parent)
    if (!Files.exists(to) || Files.size(to) != Files.size(from) || Files.getLastModifiedTime(to) != Files.getLastModifiedTime(from)) {
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }
}
def stagedFiles = [] as Set
Files.walk(src).filter { Files.isRegularFile(it) }.each { file ->
    def rel = base.relativize(file).toString().replace('\\', '/')
    if (rel in leftOut || leftOut.any { it.endsWith('/') && rel.startsWith(it) }) return
    def out = staged.resolve(src.relativize(file))
    sync(file, out)
    stagedFiles << out
}
if (Files.exists(staged)) Files.walk(staged).filter { Files.isRegularFile(it) && !(it in stagedFiles) }.each { Files.delete(it) }
log.info("staged ${src} less ${leftOut.size()} left-out files")

// 2. AARs
def aarDirs = []
def unzip = { File zip, Path dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = dir.resolve(e.name).normalize()
            if (!out.startsWith(dir)) return
            if (e.directory) { Files.createDirectories(out); return }
            Files.createDirectories(out.parent)
            zf.getInputStream(e).withCloseable { Files.copy(it, out, StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
project.artifacts.each { a ->
    if (a.type != 'aar' || !a.file?.name?.endsWith('.aar')) return
    def dir = target.resolve("aar/${a.scope == 'test' ? 'test' : 'main'}/${a.artifactId}-${a.version}")
    if (!Files.exists(dir.resolve('AndroidManifest.xml'))) {
        unzip(a.file, dir)
        // aapt v1 refuses a format on an android: attribute that a styleable names again
        if (Files.isDirectory(dir.resolve('res'))) Files.walk(dir.resolve('res')).filter { it.toString().endsWith('.xml') && it.parent.fileName.toString().startsWith('values') }.each {
            def f = it.toFile()
            f.text = f.text.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
        }
    }
    def classes = dir.resolve('classes.jar')
    if (!Files.exists(classes)) {
        new ZipOutputStream(Files.newOutputStream(classes)).close()
    }
    a.file = classes.toFile()
    a.artifactHandler = handler
    if (a.scope != 'test') aarDirs << dir
}

// 3. kotlin_module entries with metadata newer than 1.8
def tooNew = { byte[] bytes ->
    def input = new DataInputStream(new ByteArrayInputStream(bytes))
    int size = input.readInt()
    if (size < 2 || size > 5) return false
    int major = input.readInt(), minor = input.readInt()
    return major > 1 || (major == 1 && minor > 8)
}
project.artifacts.each { a ->
    def f = a.file
    if (f == null || !f.name.endsWith('.jar') || !f.exists()) return
    def hidden = []
    new ZipFile(f).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.name.startsWith('META-INF/') && e.name.endsWith('.kotlin_module') && tooNew(zf.getInputStream(e).bytes)) hidden << e.name
        }
    }
    if (!hidden) return
    def copy = target.resolve("kotlin-1.7-jars/${f.name}")
    if (!Files.exists(copy)) {
        Files.createDirectories(copy.parent)
        new ZipFile(f).withCloseable { zf ->
            new ZipOutputStream(Files.newOutputStream(copy)).withCloseable { out ->
                zf.entries().each { e ->
                    if (e.name in hidden) return
                    out.putNextEntry(new ZipEntry(e.name))
                    if (!e.directory) out << zf.getInputStream(e)
                    out.closeEntry()
                }
            }
        }
    }
    a.file = copy.toFile()
}

// 4. aapt
def manifest = base.resolve('src/main/AndroidManifest.xml')
def res = base.resolve('src/main/res')
def rDir = target.resolve('generated-sources/r')
def rScratch = target.resolve('aapt/r')
def aaptDir = target.resolve('aapt')
Files.createDirectories(rDir)
Files.createDirectories(aaptDir)
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.toString(), '-S', res.toString()]
def packages = []
aarDirs.each { dir ->
    if (Files.isDirectory(dir.resolve('res'))) cmd += ['-S', dir.resolve('res').toString()]
    // the libraries' assets (threetenabp's time-zone rules, ...) go into the resource APK too
    if (Files.isDirectory(dir.resolve('assets'))) cmd += ['-A', dir.resolve('assets').toString()]
    def rTxt = dir.resolve('R.txt')
    if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
        def pkg = (dir.resolve('AndroidManifest.xml').toFile().text =~ /package="([^"]+)"/)[0][1]
        if (!(pkg in packages)) packages << pkg
    }
}
if (Files.exists(rScratch)) rScratch.toFile().deleteDir()
Files.createDirectories(rScratch)
cmd += ['-I', project.properties['framework.res'], '-J', rScratch.toString(),
        '--output-text-symbols', aaptDir.toString(), '-F', aaptDir.resolve('resources.ap_').toString()]
// the maker's libraries in src/main/java read their R from the app's resources
packages += ['com.cylatra.library.mychannel', 'com.cylatra.library.imagepicker', 'th.co.bribeza.kyc_lib', 'com.norvedor.simpletoggleview']
cmd += ['--extra-packages', packages.join(':')]
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${output}")
// an R source is rewritten only when its content changed
Files.walk(rScratch).filter { Files.isRegularFile(it) }.each { file ->
    def out = rDir.resolve(rScratch.relativize(file))
    Files.createDirectories(out.parent)
    if (!Files.exists(out) || Files.mismatch(file, out) != -1L) Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING)
}
project.addCompileSourceRoot(rDir.toString())
// stubs/lib: stand-ins for outside code that can't be had, compiled with the app
if (Files.isDirectory(base.resolve('stubs/lib'))) project.addCompileSourceRoot(base.resolve('stubs/lib').toString())
// stubs/backend: the backend replacement, compiled with the tests (the host's side)
if (Files.isDirectory(base.resolve('stubs/backend'))) project.addTestCompileSourceRoot(base.resolve('stubs/backend').toString())
// stubs/host: the device and platform stand-ins that runs under Robolectric drive (Robolectric shadows)
if (Files.isDirectory(base.resolve('stubs/host'))) project.addTestCompileSourceRoot(base.resolve('stubs/host').toString())

// 5. Robolectric's view of the app
def config = Paths.get(project.build.testOutputDirectory).resolve('com/android/tools/test_config.properties')
Files.createDirectories(config.parent)
config.toFile().text = """android_merged_manifest=${manifest.toAbsolutePath()}
android_resource_apk=${aaptDir.resolve('resources.ap_').toAbsolutePath()}
android_custom_package=com.cylatra.easyapp.android
"""
