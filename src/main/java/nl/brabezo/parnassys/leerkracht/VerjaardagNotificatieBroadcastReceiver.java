/*
 * Posts one daily notification that names the pupils in the current groups whose birthday is
 * today. setup schedules a repeating broadcast back to this receiver. onReceive checks
 * authorization, runs a LeerlingQuery for each group and date label, and hands the joined names to
 * notify. All notifications share one id, so a newer notice replaces an older one and clear can
 * remove it.
 */
package nl.brabezo.parnassys.leerkracht;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VVerjaardagInterval;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Daily alarm (08:00) that notifies today's birthdays of the pupils in the current groups. The
 * notification opens LeerkrachtActivity on the birthdays tab.
 */
public class VerjaardagNotificatieBroadcastReceiver extends BroadcastReceiver {

    /**
     * Boolean extra on the launch intent, marking that it came from this notification.
     */
    private static final String EXTRA_VERJAARDAG_NOTIFICATIE = "verjaardag notificatie";
    private static final String CHANNEL = "verjaardagen";
    private static final int NOTIFICATIE = 1;
    private static final LocalTime TIJDSTIP = new LocalTime(8, 0);
    /**
     * Update-current rewrites the extras of a matching PendingIntent, and immutable stops its
     * holder from changing the wrapped intent.
     */
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    /**
     * (Re)schedules the daily alarm from the next 08:00 on; calling it again replaces the alarm.
     */
    public static void setup(Context context) {
        // For example, a call at 07:30 gives a first trigger at 08:00 today. A call at exactly
        // 08:00 or later moves it to 08:00 tomorrow, so the start always lies ahead.
        long tijdstip = LocalDate.now().toDateTime(TIJDSTIP).getMillis();
        if (tijdstip <= System.currentTimeMillis())
            tijdstip = LocalDate.now().plusDays(1).toDateTime(TIJDSTIP).getMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device, and inexact repeating lets the system shift the
        // time, so the notice can arrive after 08:00.
        alarmManager.setInexactRepeating(AlarmManager.RTC, tijdstip, AlarmManager.INTERVAL_DAY, getAlarmIntent(context));
    }

    /**
     * Removes a shown birthday notification; the daily alarm keeps running.
     */
    public static void clear(Context context) {
        getNotificationManager(context).cancel(NOTIFICATIE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // While not authorized, the receiver does nothing, but the alarm still fires again the
        // next day.
        if (!AppContext.shared().isAuthorized())
            return;

        LocalDate vandaag = LocalDate.now();
        List<String> secties = new ArrayList<>();
        // The label is the day and the Dutch month name, e.g. "3 maart".
        secties.add(vandaag.toString("d MMMM", Locales.NL));
        // Outside leap years the 29 February birthdays are celebrated on 28 February.
        if (!vandaag.year().isLeap() && vandaag.getMonthOfYear() == 2 && vandaag.getDayOfMonth() == 28)
            secties.add(VVerjaardagInterval.SCHRIKKELDAG);

        List<String> jarigen = new ArrayList<>();
        for (VHuidigeGroep groep : AppContext.shared().getHuidigeGroepen().getGroepen())
            for (String sectie : secties)
                for (PLeerling leerling : new LeerlingQuery(groep.getGroep().getIdentifier(), sectie).selectAll()) {
                    VLeerling jarige = new VLeerling(leerling);
                    jarigen.add(StringUtil.concatenate(jarige.getVolledigeNaam(), " (", jarige.getVerjaardagLeeftijd(), " jaar)"));
                }

        // Nothing is posted on a day without birthdays, so an earlier notice stays until it is
        // tapped or cleared.
        if (!jarigen.isEmpty())
            notify(context, StringUtil.join(", ", jarigen));
    }

    private static void notify(Context context, String tekst) {
        NotificationManager manager = getNotificationManager(context);
        String titel = context.getString(R.string.verjaardagen);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps it and only updates its name, so this
            // may run before every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, titel, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing LeerkrachtActivity forward instead of
        // stacking a new one.
        Intent intent = new Intent(context, LeerkrachtActivity.class)
            .putExtra(EXTRA_VERJAARDAG_NOTIFICATIE, true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        manager.notify(NOTIFICATIE, builder.setSmallIcon(R.drawable.tab_verjaardagen)
            .setContentTitle(titel)
            .setContentText(tekst)
            .setStyle(new Notification.BigTextStyle().bigText(tekst))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, FLAGS))
            .build());
    }

    private static PendingIntent getAlarmIntent(Context context) {
        // Request code 0 and the same explicit intent give an equal PendingIntent on every call,
        // which is how setup replaces its earlier alarm.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, VerjaardagNotificatieBroadcastReceiver.class), FLAGS);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
