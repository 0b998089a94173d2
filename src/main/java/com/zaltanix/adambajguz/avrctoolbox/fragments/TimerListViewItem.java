/*
 * Holds the data for one row of the timer list: a prescaler, and four Integer counts for the 8-bit
 * and 16-bit CTC and Normal columns, each column with its own Double frequency and Double error.
 * The constructor takes only the prescaler and counts and sets every frequency and error to 0.0.
 * Callers fill those in afterwards with SetHzs and SetErrors or with the single-field setters.
 * TimerListViewAdapter reads every value through the getters when it draws a row.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

/**
 * Package-private, so only code in this package can build or read rows.
 */
class TimerListViewItem
{
   /**
    * The adapter shows this through toString(), so a null here makes drawing the row throw.
    */
   private Integer timerListItemPrescaler;
   /**
    * The four counts are passed to the HumanReadable formatters and also read with intValue() by
    * the adapter, so they must be non-null before the row is drawn.
    */
   private Integer timerListItem8CTC;
   private Integer timerListItem8Normal;
   private Integer timerListItem16CTC;
   private Integer timerListItem16Normal;

   /**
    * Frequencies use the same column order as the counts: 8-bit CTC, 8-bit Normal, 16-bit CTC,
    * 16-bit Normal.
    */
   private Double timerListItem8CTCHz;
   private Double timerListItem8NormalHz;
   private Double timerListItem16CTCHz;
   private Double timerListItem16NormalHz;

   /**
    * The adapter colours a column notOK whenever that column's error here is not zero after
    * round2.
    */
   private Double timerListItem8CTCError;
   private Double timerListItem8NormalError;
   private Double timerListItem16CTCError;
   private Double timerListItem16NormalError;

   public TimerListViewItem(Integer timerListItemPrescaler, Integer timerListItem8CTC, Integer timerListItem8Normal, Integer timerListItem16CTC, Integer timerListItem16Normal)
   {
      this.timerListItemPrescaler = timerListItemPrescaler;
      this.timerListItem8CTC = timerListItem8CTC;
      this.timerListItem8Normal = timerListItem8Normal;
      this.timerListItem16CTC = timerListItem16CTC;
      this.timerListItem16Normal = timerListItem16Normal;

      // Zeroing the errors and frequencies keeps every getter non-null, so a row can be drawn
      // before SetHzs or SetErrors is called.
      timerListItem8CTCError = 0.0;
      timerListItem8NormalError = 0.0;
      timerListItem16CTCError = 0.0;
      timerListItem16NormalError = 0.0;

      timerListItem8CTCHz = 0.0;
      timerListItem8NormalHz = 0.0;
      timerListItem16CTCHz = 0.0;
      timerListItem16NormalHz = 0.0;
   }

   /**
    * Sets all four frequencies at once. Arguments must follow the field order, 8-bit CTC first and
    * 16-bit Normal last: every parameter has the same type, so swapped arguments still compile.
    */
   public void SetHzs(Double timerListItem8CTCHz, Double timerListItem8NormalHz, Double timerListItem16CTCHz,
                      Double timerListItem16NormalHz)
   {
      this.timerListItem8CTCHz = timerListItem8CTCHz;
      this.timerListItem8NormalHz = timerListItem8NormalHz;
      this.timerListItem16CTCHz = timerListItem16CTCHz;
      this.timerListItem16NormalHz = timerListItem16NormalHz;
   }

   /**
    * Sets all four errors at once, with the same argument order as SetHzs and the same risk of
    * silently swapped arguments.
    */
   public void SetErrors(Double timerListItem8CTCError, Double timerListItem8NormalError,
                         Double timerListItem16CTCError, Double timerListItem16NormalError)
   {
      this.timerListItem8CTCError = timerListItem8CTCError;
      this.timerListItem8NormalError = timerListItem8NormalError;
      this.timerListItem16CTCError = timerListItem16CTCError;
      this.timerListItem16NormalError = timerListItem16NormalError;
   }

   public Integer getTimerListItemPrescaler()
   {
      return timerListItemPrescaler;
   }

   public void setTimerListItemPrescaler(Integer timerListItemPrescaler)
   {
      this.timerListItemPrescaler = timerListItemPrescaler;
   }

   public Integer getTimerListItem8CTC()
   {
      return timerListItem8CTC;
   }

   public void setTimerListItem8CTC(Integer timerListItem8CTC)
   {
      this.timerListItem8CTC = timerListItem8CTC;
   }

   public Integer getTimerListItem8Normal()
   {
      return timerListItem8Normal;
   }

   public void setTimerListItem8Normal(Integer timerListItem8Normal)
   {
      this.timerListItem8Normal = timerListItem8Normal;
   }

   public Integer getTimerListItem16CTC()
   {
      return timerListItem16CTC;
   }

   public void setTimerListItem16CTC(Integer timerListItem16CTC)
   {
      this.timerListItem16CTC = timerListItem16CTC;
   }

   public Integer getTimerListItem16Normal()
   {
      return timerListItem16Normal;
   }

   public void setTimerListItem16Normal(Integer timerListItem16Normal)
   {
      this.timerListItem16Normal = timerListItem16Normal;
   }

   public Double getTimerListItem8CTCHz()
   {
      return timerListItem8CTCHz;
   }

   public void setTimerListItem8CTCHz(Double timerListItem8CTCHz)
   {
      this.timerListItem8CTCHz = timerListItem8CTCHz;
   }

   public Double getTimerListItem8NormalHz()
   {
      return timerListItem8NormalHz;
   }

   public void setTimerListItem8NormalHz(Double timerListItem8NormalHz)
   {
      this.timerListItem8NormalHz = timerListItem8NormalHz;
   }

   public Double getTimerListItem16CTCHz()
   {
      return timerListItem16CTCHz;
   }

   public void setTimerListItem16CTCHz(Double timerListItem16CTCHz)
   {
      this.timerListItem16CTCHz = timerListItem16CTCHz;
   }

   public Double getTimerListItem16NormalHz()
   {
      return timerListItem16NormalHz;
   }

   public void setTimerListItem16NormalHz(Double timerListItem16NormalHz)
   {
      this.timerListItem16NormalHz = timerListItem16NormalHz;
   }

   /**
    * The adapter passes this value to both humanReadableHzError and round2, so changing it alters
    * both the text and the colour of the 8-bit CTC column.
    */
   public Double getTimerListItem8CTCError()
   {
      return timerListItem8CTCError;
   }

   public void setTimerListItem8CTCError(Double timerListItem8CTCError)
   {
      this.timerListItem8CTCError = timerListItem8CTCError;
   }

   public Double getTimerListItem8NormalError()
   {
      return timerListItem8NormalError;
   }

   public void setTimerListItem8NormalError(Double timerListItem8NormalError)
   {
      this.timerListItem8NormalError = timerListItem8NormalError;
   }

   public Double getTimerListItem16CTCError()
   {
      return timerListItem16CTCError;
   }

   public void setTimerListItem16CTCError(Double timerListItem16CTCError)
   {
      this.timerListItem16CTCError = timerListItem16CTCError;
   }

   public Double getTimerListItem16NormalError()
   {
      return timerListItem16NormalError;
   }

   public void setTimerListItem16NormalError(Double timerListItem16NormalError)
   {
      this.timerListItem16NormalError = timerListItem16NormalError;
   }


}
