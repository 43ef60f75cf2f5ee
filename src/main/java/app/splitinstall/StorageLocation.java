/*
 * Abstract pairing of a name with a File, both supplied by subclasses.
 */
package app.splitinstall;

import java.io.File;

abstract class StorageLocation {
    abstract String getName();

    abstract File getFile();
}
