/*
 * Tests output-action parameters that come from a scenario resource with |name| placeholders.
 * Setup writes resources/Welcome/letter relative to the working directory and points
 * ScenarioResourceContentAccessor at an accessor that reads resources/<scenario>/<id> as UTF-8.
 * The action must list its own parameters and then the file's placeholders, each once and in
 * first-appearance order, and fill them from the context, optionally through a formatter. An
 * unreadable resource yields the single parameter "Parameters could not be parsed".
 * DynamicParamService is held to the same results.
 */
package com.bellatix.evam.sdk.outputaction.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bellatix.evam.sdk.outputaction.IOMParameter;
import com.bellatix.evam.sdk.outputaction.OutputActionContext;
import com.bellatix.evam.sdk.outputaction.OutputActionParameterContext;
import com.bellatix.evam.sdk.outputaction.resource.ParameterFormatter;
import com.bellatix.evam.sdk.outputaction.resource.ResourceFileAccessor;
import com.bellatix.evam.sdk.outputaction.resource.ScenarioResourceContentAccessor;
import com.bellatix.evam.sdk.outputaction.service.DynamicParamService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class FileDefinedParametersTest {

    /**
     * Uppercases only the name value: ("name", "ada") gives "ADA", while ("amount", "10") stays
     * "10".
     */
    static final ParameterFormatter UPPER_NAME = (name, value) -> name.equals("name") ? value.toUpperCase() : value;

    static class LetterAction extends AbstractFileDefinedParameterOA {
        @Override
        public int execute(OutputActionContext ctx) {
            return SUCCESS;
        }

        @Override
        public String getVersion() {
            return "1";
        }

        @Override
        protected ArrayList<IOMParameter> getParameters() {
            // The action's own parameter, which must be listed before those read from the file.
            return new ArrayList<>(Arrays.asList(new IOMParameter("channel", "send over")));
        }
    }

    /**
     * Plays the engine: scenario resources are files in target/resources/<scenario>/.
     */
    @BeforeClass
    public static void initResources() throws Exception {
        // Template with a CRLF line break and name used twice; the expected results show the lines
        // rejoined with "\n" after each, so "\r\n" becomes "\n" and a final "\n" is added.
        FileUtils.writeStringToFile(new File("resources/Welcome/letter"), "Dear |name|,\r\nyou owe |amount|. Bye |name|", "UTF-8");
        ScenarioResourceContentAccessor.init(new ResourceFileAccessor() {
            @Override
            public InputStream getFileInputStream(String scenarioName, String resourceTypeId) throws Exception {
                // The path is relative to the working directory, the same place setup wrote the
                // file.
                return new FileInputStream(new File("resources/" + scenarioName, resourceTypeId));
            }

            @Override
            public void releaseResources() {
            }
        }, "UTF-8");
    }

    /**
     * Context for the Welcome scenario whose action input string is the resource id, with values
     * for both placeholders.
     */
    static OutputActionContext letterContext() {
        OutputActionContext context = new OutputActionContext();
        context.setScenarioName("Welcome");
        context.setActionInputString("letter");
        context.setParameter("name", "ada");
        context.setParameter("amount", "10");
        return context;
    }

    static List<String> names(List<IOMParameter> parameters) {
        return parameters.stream().map(IOMParameter::getName).collect(Collectors.toList());
    }

    @Test
    public void actionListsOwnThenFileParametersAndFillsThem() throws Exception {
        LetterAction action = new LetterAction();
        assertEquals(Arrays.asList("channel", "name", "amount"),
                names(action.getParameters(new OutputActionParameterContext("Welcome", "letter"))));
        assertEquals("Dear ada,\nyou owe 10. Bye ada\n", action.getReplacedContent(letterContext()));
        assertEquals("Dear ADA,\nyou owe 10. Bye ADA\n", action.getReplacedContent(letterContext(), UPPER_NAME));

        List<IOMParameter> unreadable = action.getParameters(new OutputActionParameterContext("Welcome", "missing"));
        // The missing resource cannot be read, so its placeholders are replaced by a single marker
        // parameter after channel.
        assertEquals(Arrays.asList("channel", "Parameters could not be parsed"), names(unreadable));
    }

    @Test
    public void serviceReadsAndFillsFileParameters() throws Exception {
        // Duplicates are dropped but order is not fixed, hence the sort before comparing.
        String[] fromString = DynamicParamService.getDynamicParamsFromString("a,b,a");
        Arrays.sort(fromString);
        assertArrayEquals(new String[] {"a", "b"}, fromString);
        assertEquals(Arrays.asList("name", "amount"), names(DynamicParamService.getParametersFromFile("Welcome", "letter")));
        assertEquals("Dear ADA,\nyou owe 10. Bye ADA\n", DynamicParamService.getReplacedContent(letterContext(), UPPER_NAME));
        assertEquals(Arrays.asList("Parameters could not be parsed"), names(DynamicParamService.getParametersFromFile("Welcome", "missing")));
    }
}
