/*
 * Holds one shared instance per registered output action class, keyed by fully qualified class
 * name, and turns that set into a list of ActionDefinition entries for a catalog.
 * OutputActionsClassLoader calls register as it finds action classes, and getActionCatalog reads
 * the same static map.
 */
package com.bellatix.evam.sdk.outputaction.runtime;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;
import com.evam.utils.model.domain.ActionDefinition;
import com.evam.utils.model.domain.ActionParamDefinition;
import com.bellatix.evam.sdk.outputaction.AbstractOutputAction;
import com.bellatix.evam.sdk.outputaction.IOMParameter;
import com.bellatix.evam.sdk.outputaction.model.OutputActionPackageDefinitions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputActionsInstanceRegistry {

    private static ELogger logger = ELoggerFactory.getLogger(OutputActionsInstanceRegistry.class);

    /**
     * Package-visible and static; registering the same class name a second time replaces the
     * earlier instance.
     */
    static Map<String, AbstractOutputAction> outputActionInstances = new HashMap<String, AbstractOutputAction>();

    public static void register(Class clazz) {
        try {
            String className = clazz.getName();
            String packageName = clazz.getPackage().getName();
            // Classes in the built-in internal package are not registered
            if (!packageName.startsWith(OutputActionPackageDefinitions.INTERNAL_PACKAGE)) {
                // Needs an accessible no-argument constructor; any failure here is logged and the
                // class stays out of the map.
                AbstractOutputAction action = (AbstractOutputAction) clazz.newInstance();
                outputActionInstances.put(className, action);
            }
        } catch (Exception e) {
            logger.error("Unexpected exception while instantiating outputaction class", e);
        }
    }

    public static List<ActionDefinition> getActionCatalog() {
        List<ActionDefinition>  actionDefinitions = new ArrayList<>();
        // Order follows HashMap iteration, so the order of the catalog is unspecified.
        for (String outputActionClassname : outputActionInstances.keySet()) {

            AbstractOutputAction instance = outputActionInstances.get(outputActionClassname);
            ArrayList<ActionParamDefinition> params = new ArrayList<>();
            // Each designer parameter becomes one ActionParamDefinition carrying its name,
            // description and value.
            ArrayList<IOMParameter> iomParameters = instance.getInitialDesignerMetaParameters().getParameters();
            if (iomParameters != null) {
                for (IOMParameter iomParameter : iomParameters) {
                    params.add(new ActionParamDefinition(iomParameter.getName(),iomParameter.getDesc(),iomParameter.getValue()));
                }
            }
            // The simple class name serves as both the action name and its label, e.g.
            // "com.acme.SendMail" gives "SendMail"; a name without a dot is used whole.
            int lastDotIndex = outputActionClassname.lastIndexOf('.');
            String actionName = outputActionClassname;
            if (lastDotIndex > 0 ) {
                actionName = outputActionClassname.substring(lastDotIndex + 1);
            }

            ActionDefinition actionDefinition = new ActionDefinition(params, actionName, actionName, outputActionClassname,"","","", "");
            actionDefinitions.add(actionDefinition);
        }

        return actionDefinitions;
    }

}
