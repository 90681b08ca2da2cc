// Build step run by gmavenplus in `initialize`: puts each AAR's classes on the class path, makes the
// Kotlin Android Extensions compiler plugin loadable by the plain compiler, installs Debian's aapt
// and framework resources if missing, and runs aapt for R and the resource apk Robolectric loads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def target = new File(project.build.directory)
def res = []
def pkgs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}")
    def jar = new File(dir, 'classes-nomodule.jar')
    if (!jar.exists()) {
        ant.unzip(src: a.file, dest: dir)
        // Kotlin 1.7 can't read the .kotlin_module files of newer Kotlin in androidx.test:monitor.
        ant.zip(destfile: jar) { zipfileset(src: new File(dir, 'classes.jar'), excludes: 'META-INF/*.kotlin_module') }
    }
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    handler.language = 'java'
    a.artifactHandler = handler
    a.file = jar
    if (new File(dir, 'res').isDirectory()) res << new File(dir, 'res').path
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) {
        pkgs << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

// kotlin-android-extensions is published for the relocated compiler; map its IntelliJ classes back.
def kae = new File(target, 'kae.jar')
if (!kae.exists()) {
    def remapper = new Remapper() {
        String map(String name) {
            name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name
        }
    }
    def source = pluginArtifacts.find { it.artifactId == 'kotlin-android-extensions' }.file
    new ZipOutputStream(new FileOutputStream(kae)).withCloseable { out ->
        new ZipFile(source).withCloseable { zip ->
            zip.entries().each { e ->
                byte[] bytes = zip.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def writer = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
                    bytes = writer.toByteArray()
                }
                out.putNextEntry(new ZipEntry(e.name))
                out.write(bytes)
                out.closeEntry()
            }
        }
    }
}

def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
if (!new File('/usr/bin/aapt').exists() || !new File(frameworkRes).exists()) {
    def apt = ['sh', '-c', 'apt-get update -qq && apt-get install -y -qq aapt android-framework-res'].execute()
    apt.waitForProcessOutput(System.out, System.err)
}

def r = new File(target, 'generated-sources/r')
r.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', r.path,
           '-M', "${project.basedir}/src/main/AndroidManifest.xml", '-S', "${project.basedir}/src/main/res"]
res.each { cmd += ['-S', it] }
cmd += ['--extra-packages', pkgs.join(':'), '-I', frameworkRes,
        '-F', new File(target, 'resources.ap_').path]
def aapt = cmd.execute()
aapt.waitForProcessOutput(System.out, System.err)
if (aapt.exitValue() != 0) throw new IllegalStateException('aapt failed')
project.addCompileSourceRoot(r.path)
project.addCompileSourceRoot("${project.basedir}/stubs/java")
