// Stand-in for the org.conqat commons library (outside code): only the members this project calls.
package org.conqat.lib.commons.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A class-path resource, resolved relative to a context class. */
public class Resource {

	private final Class<?> contextClass;
	private final String name;

	private Resource(Class<?> contextClass, String name) {
		this.contextClass = contextClass;
		this.name = name;
	}

	/** Returns the resource with the given name, resolved relative to the context class as {@link Class#getResource(String)} does. */
	public static Resource of(Class<?> contextClass, String name) {
		return new Resource(contextClass, name);
	}

	/** Returns the resource's content as UTF-8 text. */
	public String getContent() throws ResourceException {
		try (InputStream stream = contextClass.getResourceAsStream(name)) {
			if (stream == null) {
				throw new ResourceException("Resource not found: " + name, null);
			}
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ResourceException("Could not read resource: " + name, e);
		}
	}
}
