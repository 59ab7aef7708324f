package com.melnevo.core.migration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.conqat.engine.commons.util.JsonSerializationException;

/** The container a versioned JSON file is written in: the version's name and the payload. */
public final class MelnevoVersionContainer {

	/**
	 * All calls share this mapper. Jackson's ObjectMapper is thread-safe as long as its
	 * configuration is not changed afterwards.
	 */
	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	@JsonProperty("version")
	private final String version;

	@JsonProperty("content")
	private final Object content;

	private MelnevoVersionContainer(String version, Object content) {
		this.version = version;
		this.content = content;
	}

	/** Returns the JSON of the container holding the given payload under the given version's name. */
	public static <T, VERSION extends Enum<VERSION> & IJsonFileVersion<T, ?>> String toJson(T payload, VERSION version)
			throws JsonSerializationException {
		try {
			// The enum constant's name is written, so renaming a constant changes the files. V1
			// gives {"version":"V1","content":...}.
			return OBJECT_MAPPER.writeValueAsString(new MelnevoVersionContainer(version.name(), payload));
		} catch (JsonProcessingException e) {
			throw new JsonSerializationException("Could not serialize " + version.name() + " JSON file.", e);
		}
	}
}
