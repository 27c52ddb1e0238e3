// kapt for Room, run by gmavenplus in generate-sources: the embeddable Kotlin compiler with the kapt
// plugin, over the Room sources (the database, its DAOs, entities and converters, and what they use),
// writes AppDatabase_Impl and the DAO implementations into target/generated-sources/kapt.
import java.nio.file.*

def staged = Paths.get(project.properties['staged.src'])
def roots = ['com/cylatra/easyapp/android/db/room', 'com/cylatra/easyapp/android/vo/rest/banner']
    .collect { staged.resolve(it) }.findAll { Files.isDirectory(it) }
if (!roots) return
def target = Paths.get(project.build.directory)
def out = target.resolve('generated-sources/kapt')
def stubs = target.resolve('kapt/stubs')
def classes = target.resolve('kapt/classes')
[out, stubs, classes].each { it.toFile().deleteDir(); Files.createDirectories(it) }

def realm = this.class.classLoader
while (realm != null && !(realm instanceof URLClassLoader && realm.URLs.any { it.path.contains('kotlin-compiler-embeddable') })) realm = realm.parent
def pluginJars = realm.URLs.collect { new File(it.toURI()) }
def kaptJar = pluginJars.find { it.name.startsWith('kotlin-annotation-processing-gradle') }
def processorJars = pluginJars.findAll { !it.name.startsWith('groovy') && !it.name.startsWith('kotlin-compiler-embeddable') }

def classpath = project.compileClasspathElements.findAll { it != project.build.outputDirectory }
def args = ['-no-stdlib', '-no-reflect', '-jvm-target', '1.8',
            '-classpath', classpath.join(File.pathSeparator),
            '-d', classes.toString(),
            "-Xplugin=${kaptJar}",
            '-P', "plugin:org.jetbrains.kotlin.kapt3:sources=${out}",
            '-P', "plugin:org.jetbrains.kotlin.kapt3:classes=${classes}",
            '-P', "plugin:org.jetbrains.kotlin.kapt3:stubs=${stubs}",
            '-P', 'plugin:org.jetbrains.kotlin.kapt3:aptMode=stubsAndApt',
            '-P', 'plugin:org.jetbrains.kotlin.kapt3:correctErrorTypes=true']
processorJars.each { args += ['-P', "plugin:org.jetbrains.kotlin.kapt3:apclasspath=${it}"] }
args += roots*.toString()

def compiler = realm.loadClass('org.jetbrains.kotlin.cli.jvm.K2JVMCompiler').getDeclaredConstructor().newInstance()
def exitCode = compiler.exec(System.err, args as String[])
if (exitCode.toString() != 'OK') throw new IllegalStateException("kapt failed: ${exitCode}")
project.addCompileSourceRoot(out.toString())
