/*
 * Abstract base for tokenizers that split an incoming agent message, given as text or as any
 * object, into a string token array.
 */
package com.bellatix.evam.sdk.parsing.tokenizer;

import com.bellatix.evam.sdk.parsing.ParsingException;

import java.util.Properties;

public abstract class AgentDataTokenizer {

	/**
	 * Implementations report input they cannot split by throwing ParsingException.
	 */
	public abstract String[] getTokens(String message) throws ParsingException;

	public abstract String[] getTokens(Object message) throws ParsingException;

	public AgentDataTokenizer() {
		super();
	}

	/**
	 * The properties argument is not read or stored here.
	 */
	public AgentDataTokenizer(Properties properties) {
		super();
	}

}
