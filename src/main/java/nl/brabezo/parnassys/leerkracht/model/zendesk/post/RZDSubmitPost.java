package nl.brabezo.parnassys.leerkracht.model.zendesk.post;

import com.google.gson.annotations.SerializedName;

import nl.brabezo.parnassys.leerkracht.performer.AppContext;

/**
 * Gson body of a new post: the text goes out as details, in the environment's community topic.
 */
public class RZDSubmitPost {

    private String title;
    private String details;
    @SerializedName("topic_id")
    private String topicIdentifier;

    public RZDSubmitPost(String title, String body) {
        this.title = title;
        this.details = body;
        // The topic is read once, at construction. A post built before the environment changes
        // keeps the topic of that moment.
        this.topicIdentifier = String.valueOf(AppContext.shared().getEnvironment().getCommunityTopic());
    }
}
