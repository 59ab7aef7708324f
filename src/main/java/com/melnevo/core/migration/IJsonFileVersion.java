package com.melnevo.core.migration;

/**
 * Implemented by the enum whose constants are the versions of one JSON file format.
 *
 * @param <T>       the payload type of the file.
 * @param <VERSION> the enum itself.
 */
public interface IJsonFileVersion<T, VERSION extends Enum<VERSION> & IJsonFileVersion<T, VERSION>> {
	// Marker only: the implementing enum's constants name the versions.
}
